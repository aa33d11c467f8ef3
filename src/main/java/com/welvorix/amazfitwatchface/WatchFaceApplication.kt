/*
 * Sets up the app's shared services in onCreate and declares the single Koin module the screens
 * take their view models from.
 */
package com.welvorix.amazfitwatchface

import android.app.Application
import api.createWatchFaceApi
import app.detail.callbacks.WatchFaceSaveViewModel
import app.favorite.viewmodel.FavoriteViewModel
import app.home.HomeViewModel
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import prefs.PrefHelper

/** The app's start: preferences, Firebase and the Koin module that gives the screens their view models. */
open class WatchFaceApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every PrefHelper static member dereferences the instance set here, so this call comes
        // before anything that reads settings.
        PrefHelper.init(this)
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@WatchFaceApplication)
            modules(appModule)
        }
    }
}

/**
 * One WatchFaceApi is created and shared; the get() calls in the Home and Favorite view models are
 * met by that single, and each of the three view models receives the Android context registered in
 * onCreate.
 */
val appModule = module {
    single { createWatchFaceApi() }
    viewModel { HomeViewModel(get(), androidContext()) }
    viewModel { FavoriteViewModel(get(), androidContext()) }
    viewModel { WatchFaceSaveViewModel(androidContext()) }
}
