/*
 * A RecyclerView adapter that shows a list of watch-face items as cards. onCreateViewHolder
 * inflates the card layout and gathers its views into a WatchFaceItemBinding, failing fast if any
 * required view is absent. onBindViewHolder fills a holder from the item at its position, loads
 * the image with Glide behind a spinning placeholder and attaches a FaceClickListener that
 * forwards taps to the detail listener. The item count is the size of the list passed to the
 * constructor.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.trex.R;

import databinding.WatchFaceItemBinding;
import detail.FaceDetailListener;
import com.bumptech.glide.load.model.GlideUrl;
import prefs.PrefHelper;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import runtime.Intrinsics;
import kotlin.text.StringsKt;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class WatchFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items are read by position with get(i), so the list must hold at least getItemCount()
     * entries when a bind happens.
     */
    public final List<WatchFaceItem> faces;
    /**
     * Used both to inflate cards and as the Glide context; onBindViewHolder throws when it is
     * null.
     */
    public Context context;
    /**
     * Handed to each FaceClickListener created during binding.
     */
    public final FaceDetailListener faceDetailListener;

    /**
     * Inflates one card and looks up each view by id. The nested checks run in a fixed order, and
     * i always holds the id being checked, so when a lookup returns null the exception names that
     * id; e.g. a missing tv_like ends the message with tv_like's resource name. Four image views
     * are only checked for presence and are not kept in the binding.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter("parent", recyclerView);
        // The parent is only null-checked; with a null root and attachToRoot false, the layout_
        // attributes on the XML root are not turned into layout params, and RecyclerView attaches
        // the view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_watch_face, (ViewGroup) null, false);
        int i = R.id.face_image;
        ImageView imageView = (ImageView) ViewUtils.findViewById(inflate, R.id.face_image);
        if (imageView != null) {
            i = R.id.group_file;
            Group group = (Group) ViewUtils.findViewById(inflate, R.id.group_file);
            if (group != null) {
                i = R.id.group_info;
                Group group2 = (Group) ViewUtils.findViewById(inflate, R.id.group_info);
                if (group2 != null) {
                    i = R.id.iv_download;
                    if (((ImageView) ViewUtils.findViewById(inflate, R.id.iv_download)) != null) {
                        i = R.id.iv_file;
                        if (((ImageView) ViewUtils.findViewById(inflate, R.id.iv_file)) != null) {
                            i = R.id.iv_like;
                            if (((ImageView) ViewUtils.findViewById(inflate, R.id.iv_like)) != null) {
                                i = R.id.iv_pro_tag;
                                ImageView imageView2 = (ImageView) ViewUtils.findViewById(inflate, R.id.iv_pro_tag);
                                if (imageView2 != null) {
                                    i = R.id.iv_view;
                                    if (((ImageView) ViewUtils.findViewById(inflate, R.id.iv_view)) != null) {
                                        i = R.id.tv_compatible;
                                        TextView textView = (TextView) ViewUtils.findViewById(inflate, R.id.tv_compatible);
                                        if (textView != null) {
                                            i = R.id.tv_download;
                                            TextView textView2 = (TextView) ViewUtils.findViewById(inflate, R.id.tv_download);
                                            if (textView2 != null) {
                                                i = R.id.tv_file_name;
                                                TextView textView3 = (TextView) ViewUtils.findViewById(inflate, R.id.tv_file_name);
                                                if (textView3 != null) {
                                                    i = R.id.tv_like;
                                                    TextView textView4 = (TextView) ViewUtils.findViewById(inflate, R.id.tv_like);
                                                    if (textView4 != null) {
                                                        i = R.id.tv_view;
                                                        TextView textView5 = (TextView) ViewUtils.findViewById(inflate, R.id.tv_view);
                                                        if (textView5 != null) {
                                                            // Reached only when every lookup succeeded; the root
                                                            // is cast to ConstraintLayout, so the layout's root
                                                            // element must be one.
                                                            return new WatchFaceViewHolder(new WatchFaceItemBinding((ConstraintLayout) inflate, imageView, group, group2, imageView2, textView, textView2, textView3, textView4, textView5));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any nested lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final int getItemCount() {
        return this.faces.size();
    }

    /**
     * Keeps the card's binding so bind and click code reach its views without further lookups.
     */
    public static final class WatchFaceViewHolder extends RecyclerView.ViewHolder {
        public final WatchFaceItemBinding binding;

        public WatchFaceViewHolder(WatchFaceItemBinding watchFaceItemBinding) {
            super(watchFaceItemBinding.root);
            this.binding = watchFaceItemBinding;
        }
    }

    /**
     * Builds a spinner placeholder, chooses an image source, then sets every text and visibility
     * on the card so a recycled holder keeps nothing from its previous item.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof WatchFaceViewHolder) {
            WatchFaceViewHolder watchFaceViewHolder = (WatchFaceViewHolder) viewHolder;
            Context context = this.context;
            WatchFaceItem watchFaceItem = this.faces.get(i);
            FaceDetailListener faceDetailListener = this.faceDetailListener;
            Intrinsics.checkNotNullParameter("context", context);
            Intrinsics.checkNotNullParameter("face", watchFaceItem);
            Intrinsics.checkNotNullParameter("faceDetailListener", faceDetailListener);
            // Spinner shown as placeholder while the preview loads
            CircularProgressDrawable spinnerDrawable = new CircularProgressDrawable(context);
            // Stroke width and radius are given in pixels; each setter is followed by
            // invalidateSelf so the drawable redraws at the new size, and start() runs the
            // animation while it serves as the placeholder.
            spinnerDrawable.setStrokeWidth(8.0f);
            spinnerDrawable.invalidateSelf();
            spinnerDrawable.setCenterRadius(30.0f);
            spinnerDrawable.invalidateSelf();
            spinnerDrawable.start();
            // Branch on updatedAt: null, or text without http, loads only thumb_normal; otherwise
            // updatedAt is the main image URL. The match is case-sensitive, so a value starting
            // with https takes the else branch while one starting with HTTPS does not.
            if (watchFaceItem.getUpdatedAt() == null || !StringsKt.contains(watchFaceItem.getUpdatedAt(), "http", false)) {
                GlideUrl thumbUrl = new GlideUrl(watchFaceItem.getThumb_normal());
                RequestManager with = Glide.with(context);
                with.getClass();
                RequestBuilder requestBuilder = with.load(thumbUrl);
                ((RequestBuilder) requestBuilder.placeholder(spinnerDrawable)).into(watchFaceViewHolder.binding.faceImage);
            } else {
                GlideUrl previewUrl = new GlideUrl(watchFaceItem.getUpdatedAt());
                RequestManager with2 = Glide.with(context);
                with2.getClass();
                RequestBuilder requestBuilder = with2.load(previewUrl);
                RequestBuilder requestBuilder2 = (RequestBuilder) requestBuilder.placeholder(spinnerDrawable);
                // A second request for thumb_normal is attached with thumbnail(), so Glide can
                // show it while the main image is still loading.
                RequestManager with3 = Glide.with(context);
                String thumb_normal = watchFaceItem.getThumb_normal();
                with3.getClass();
                RequestBuilder requestBuilder3 = with3.load(thumb_normal);
                requestBuilder2 = requestBuilder2.thumbnail(requestBuilder3);
                requestBuilder2.into(watchFaceViewHolder.binding.faceImage);
            }
            // A new listener is set on each bind, replacing the one from the holder's previous
            // item, so taps report the item now shown.
            watchFaceViewHolder.binding.faceImage.setOnClickListener(new FaceClickListener(faceDetailListener, watchFaceViewHolder, watchFaceItem));
            boolean z = false;
            // hasKey is checked first, so getString runs only for a stored key; when the path
            // preference equals the fixed value, a fixed label replaces the item's compatible
            // text, otherwise the item's own value is used.
            String compatible = (PrefHelper.hasKey("TREX_PATH") ? Intrinsics.areEqual(PrefHelper.getString("TREX_PATH"), "gtr3") : false) ? "T-Rex 2" : watchFaceItem.getCompatible();
            watchFaceViewHolder.binding.tvCompatible.setText(compatible);
            watchFaceViewHolder.binding.tvCompatible.setVisibility(0);
            watchFaceViewHolder.binding.tvFileName.setText(watchFaceItem.getName());
            watchFaceViewHolder.binding.tvDownload.setText(watchFaceItem.getDownloads());
            watchFaceViewHolder.binding.tvView.setText(watchFaceItem.getViews());
            watchFaceViewHolder.binding.tvLike.setText(String.valueOf(watchFaceItem.getFavourites()));
            // Premium face and pro not activated gives z true and visibility 0 (VISIBLE); any
            // other pair leaves z false and gives 8 (GONE).
            boolean z2 = PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED");
            ImageView imageView = watchFaceViewHolder.binding.ivProTag;
            if (watchFaceItem.isPremiumFace() && !z2) {
                z = true;
            }
            imageView.setVisibility(z ? 0 : 8);
            // Set on each bind so the info group always shows and the file group stays hidden
            // (GONE), whatever a recycled card held before.
            watchFaceViewHolder.binding.groupInfo.setVisibility(0);
            watchFaceViewHolder.binding.groupFile.setVisibility(8);
        }
    }

    /**
     * Only faces is null-checked here; context and listener are checked later, when a holder is
     * bound. The list is stored as given, not copied, so later changes to the caller's list are
     * seen by the adapter.
     */
    public WatchFaceAdapter(ArrayList arrayList, Context context, FaceDetailListener faceDetailListener) {
        super();
        Intrinsics.checkNotNullParameter("faces", arrayList);
        this.faces = arrayList;
        this.context = context;
        this.faceDetailListener = faceDetailListener;
    }
}
