/*
 * Coroutine body that turns one DownloadState into a post on the matching view-model value: a
 * started download, the finished file name, a failure, or a progress percentage. Each run handles
 * only the state captured at construction, and create copies the state, view model and file name
 * into a fresh instance.
 */
package app.detail.callbacks;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import download.DownloadState;

public final class DownloadStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String fileName;
    public final DownloadState state;
    public final WatchFaceSaveViewModel viewModel;

    public DownloadStateCoroutine(DownloadState downloadState, WatchFaceSaveViewModel faceDetailViewModel, String fileName, Continuation<? super DownloadStateCoroutine> completion) {
        super(2, (Continuation) completion);
        this.state = downloadState;
        this.viewModel = faceDetailViewModel;
        this.fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DownloadStateCoroutine(this.state, this.viewModel, this.fileName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadStateCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        DownloadState it = this.state;
        // postValue hands the value to the main thread, so this can run on any dispatcher; posts
        // made in quick succession may be merged so observers see only the latest.
        if (it instanceof DownloadState.Downloading) {
            this.viewModel.downloadingFlag.postValue(Boolean.TRUE);
        } else if (it instanceof DownloadState.Success) {
            // The file name posted on success comes from the constructor, not from the state
            // object.
            this.viewModel.downloadedFileName.postValue(this.fileName);
        } else if (it instanceof DownloadState.Error) {
            this.viewModel.downloadFailed.postValue(Boolean.TRUE);
        } else if (it instanceof DownloadState.Progress) {
            // For example, a Progress with percent 42 posts 42; a state of any type other than
            // these four posts nothing.
            this.viewModel.progress.postValue(new Integer(((DownloadState.Progress) it).percent));
        }
        return Unit.INSTANCE;
    }
}
