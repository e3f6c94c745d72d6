/*
 * Supplies static data-binding adapters that load remote or local images into views with Glide or
 * Fresco, and that fill horizontal RecyclerViews and nine-cell image grids from lists. Layout
 * attributes name each annotated adapter, and data binding calls it with the view and the bound
 * value; the class keeps no state between calls. Most image adapters do nothing on a null or empty
 * path, while avatar shows default_failure_2 and loadImageOrHide can hide the view. List adapters
 * hide the view on null or empty data; otherwise they install a new adapter on each call and fill
 * it, and the RecyclerView ones attach a click listener that opens an activity with a Bundle of
 * extras. The scaling adapters size bitmaps from the shared CommonInit.screenWidth.
 */
package com.norvador.sjhw.binding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.FeedCulturalMO;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedTopicMO;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CulturalItem;
import com.norvador.sjhw.adapter.item.FeedTopicItem;
import com.norvador.sjhw.adapter.item.TextItem;
import com.norvador.sjhw.adapter.item.TitleItem;
import com.norvador.sjhw.briefing.ui.feeds.AssBigImageActivity;
import com.norvador.sjhw.briefing.ui.feeds.ImageGridClickHandler;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertIndexAct;
import com.norvador.sjhw.briefing.ui.feeds.heritage.HeritageIndexAct;
import com.norvador.sjhw.briefing.ui.feeds.honor.HonorIndexAct;
import com.norvador.sjhw.briefing.ui.feeds.topic.TopicGroupIndexAct;
import com.norvador.sjhw.briefing.ui.feeds.topic.TopicListAct;
import com.norvador.sjhw.briefing.ui.home.FeedIndexAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BindingAdapters2 {


    /**
     * Called directly rather than through a binding attribute. A non-empty path loads via Glide
     * and forces VISIBLE. An empty path with hideIfNull set makes the view INVISIBLE, which keeps
     * its layout space. An empty path without the flag changes nothing, so the view keeps its last
     * image and visibility.
     */
    public static void loadImageOrHide(ImageView iv, String path, boolean hideIfNull) {

        if(!TextUtils.isEmpty(path)) {
            com.bumptech.glide.Glide.with(iv.getContext()).load(path).into(iv);
            iv.setVisibility(View.VISIBLE);
        }
        else if(hideIfNull) {
            iv.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Each URL becomes both the thumbnail and the full-size image of one cell, in list order. No
     * padding cells are added, unlike nineGridImages. A null or empty list hides the grid with
     * GONE so it takes no space.
     */
    @BindingAdapter("nineGridImages2")
    public static void bindNineGridImages2(AssNineGridView nineGridView, List<String> pics) {

        if(pics == null || pics.size() == 0) {
            nineGridView.setVisibility(View.GONE);
            return;
        }

        List<com.assionhonty.lib.assninegridview.ImageInfo> imageInfoList = new ArrayList<>();

        for(String pic : pics) {

            com.assionhonty.lib.assninegridview.ImageInfo imageInfo = new com.assionhonty.lib.assninegridview.ImageInfo();
            imageInfo.bigImageUrl = pic;
            imageInfo.thumbnailUrl = pic;
            imageInfoList.add(imageInfo);

        }

        // The handler receives the whole list as the grid's adapter and is rebuilt on every
        // binding, so no earlier images carry over.
        ImageGridClickHandler mImageGridHandler = new ImageGridClickHandler(nineGridView.getContext(), imageInfoList);

        nineGridView.setAdapter(mImageGridHandler);

        nineGridView.setVisibility(View.VISIBLE);

    }

    //  -------------------------------------------------

    @BindingAdapter("imageGlideThumbnail")
    public static void loadGlideThumbnail(ImageView image, String url) {

        // An empty URL returns before any Glide request, so the view keeps whatever it showed
        // before; loadMediaThumbnail also calls this with a local file path.
        if(TextUtils.isEmpty(url))
            return;

        // sizeMultiplier 0.8 decodes at 80 percent of the target size, so a 200-pixel view gets
        // about a 160-pixel bitmap. ALL caches both the source and the resized result, and a
        // failed load shows default_failure_2.
        RequestOptions options = new RequestOptions()
                .sizeMultiplier(0.8f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(R.drawable.default_failure_2);

        RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(image.getContext()).asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(options).into(image);

    }

    /**
     * Plain Glide load with default options; an empty path leaves the view untouched.
     */
    @BindingAdapter("imageUrl")
    public static void loadImageUrl(ImageView originalImage, String path) {
        if(!TextUtils.isEmpty(path))
            com.bumptech.glide.Glide.with(originalImage.getContext()).load(path).into(originalImage);
    }

    /**
     * Loads into a SimpleTarget, which asks Glide for the original size and ignores the view's own
     * size. It then scales the bitmap to fit the screen width less a 40dp margin before setting it
     * on the view.
     */
    @BindingAdapter("imageUrl233")
    public static void loadScaledBitmapImage(final ImageView originalImage, final String path) {
        if(!TextUtils.isEmpty(path)) {

            final Context context = originalImage.getContext();

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
            requestBuilder.load(path);
            requestBuilder.apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                    // The margin is converted by CommonInit.dp2px and subtracted from the screen
                    // width to give maxLength, the pixel length left for the image.
                    int leftMargin = CommonInit.dp2px(context, 40.0F);

                    final float maxLength = (float) (CommonInit.screenWidth - leftMargin);

                    int width = resource.getWidth();
                    int height = resource.getHeight();

                    float scaleX;

                    // tall images are limited to 60% of the available length
                    if (width * 0.6 < height)  {
                        // Example with maxLength 960: for a 400x800 image, 400*0.6 = 240 is below
                        // 800, so scale = 960*0.6/800 = 0.72 and the result is 288x576.
                        scaleX = maxLength * 0.6f / (float) height;
                    } else {

                        // Wider images fill the full length, e.g. 800x400 gives 960/800 = 1.2 and
                        // a 960x480 result.
                        scaleX = maxLength / (float) width;

                    }

                    Matrix matrix = new Matrix();
                    // One factor on both axes keeps the source aspect ratio.
                    matrix.setScale(scaleX, scaleX);

                    // The bitmap returned by transformBitmap with this matrix, not Glide's
                    // original, is what goes to the view.
                    Bitmap bitmapRotate = com.yalantis.ucrop.util.BitmapLoadUtils.transformBitmap(resource, matrix);

                    originalImage.setImageBitmap(bitmapRotate);
                }

                // A failed load leaves the view's current image as it is.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }
            });

        }
    }


    /**
     * Requests a circular crop with full disk caching; a failed load shows default_failure_2, and
     * an empty path does nothing.
     */
    @BindingAdapter("circleImageUrl")
    public static void loadCircleImage(ImageView originalImage, String path) {

        if(!TextUtils.isEmpty(path)) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default_failure_2)
                    .apply(new RequestOptions().circleCrop());

            com.bumptech.glide.Glide.with(originalImage.getContext()).load(path).apply(options).into(originalImage);

        }

    }

    /**
     * CenterCrop runs before RoundedCorners so the corners fall on the cropped edges. The 10dp
     * radius is passed through UIUtil.dip2px, unlike roundedImageUrl's fixed 8.
     */
    @BindingAdapter("goodRoundedImageUrl2")
    public static void loadGoodRoundedImage(ImageView originalImage, String path) {

        if(!TextUtils.isEmpty(path)) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default_failure_2)
                    .apply(new RequestOptions().transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(originalImage.getContext(), 10.0)) }));


            com.bumptech.glide.Glide.with(originalImage.getContext()).load(path).apply(options).into(originalImage);

        }

    }

    /**
     * Same chain as goodRoundedImageUrl2, but with a 3dp corner radius.
     */
    @BindingAdapter("goodRoundedImageUrl3")
    public static void loadGoodRoundedImage3(ImageView originalImage, String path) {

        if(!TextUtils.isEmpty(path)) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default_failure_2)
                    .apply(new RequestOptions().transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(originalImage.getContext(), 3.0)) }));


            com.bumptech.glide.Glide.with(originalImage.getContext()).load(path).apply(options).into(originalImage);

        }

    }

    /**
     * Scales the loaded bitmap so its longer side equals the full screen width, with no margin,
     * unlike imageUrl233.
     */
    @BindingAdapter("goodRoundedImageUrl233")
    public static void loadScaledRoundedImage(final ImageView originalImage, final String path) {

        if(!TextUtils.isEmpty(path)) {

            final Context context = originalImage.getContext();

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
            requestBuilder.load(path);
            requestBuilder.apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                    final float maxLength = (float) CommonInit.screenWidth;

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // Example on a 1080-pixel screen: 500x1000 divides by the height, giving scale
                    // 1.08 and a 540x1080 result; 1200x600 divides by the width, giving scale 0.9
                    // and 1080x540.
                    float scaleX = maxLength / (width >= height ? (float) width : (float) height);

                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleX, scaleX);

                    Bitmap bitmapRotate = com.yalantis.ucrop.util.BitmapLoadUtils.transformBitmap(bitmap, matrix);

                    originalImage.setImageBitmap(bitmapRotate);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }
            });
        }
    }


    /**
     * RoundedCorners(8) takes a raw pixel radius, not dp, so its visible size shrinks on denser
     * screens.
     */
    @BindingAdapter("roundedImageUrl")
    public static void loadRoundedImage(ImageView originalImage, String path) {

        if(!TextUtils.isEmpty(path)) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default_failure_2)
                    .apply(new RequestOptions().transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(8) }));


            com.bumptech.glide.Glide.with(originalImage.getContext()).load(path).apply(options).into(originalImage);

        }

    }

    /**
     * Lays topics out in one horizontal row through a GridLayoutManager with span count 1; null or
     * empty data hides the list with GONE.
     */
    @BindingAdapter("rvTopicList")
    public static void bindTopicList(RecyclerView recyclerView, List<FeedTopicMO> data) {
        if (data == null || data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        GridLayoutManager layoutMan = new GridLayoutManager(recyclerView.getContext(), 1, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutMan);

        // A new adapter per call replaces any earlier one on the RecyclerView, so old items and
        // listeners are dropped rather than appended to.
        LoadMoreAdapter<FeedTopicItem> adapter = new LoadMoreAdapter<FeedTopicItem>() {};
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener<FeedTopicItem>() {
            @Override
            public void onItemClick(View view, FeedTopicItem item) {

                Bundle bundle = new Bundle();
                // The topic's feedId is passed to TopicGroupIndexAct under the extra key uuid.
                bundle.putString("uuid", item.topic.feedId);
                Navigator.startActivityWithExtras(recyclerView.getContext(), TopicGroupIndexAct.class, bundle);

            }
        });

        for (FeedTopicMO feed : data) {
            adapter.addItem(new FeedTopicItem(feed), false);
        }
        // Items are added with the false flag inside the loop, and the list is refreshed once
        // here.
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);

    }


    /**
     * Both placeholder and error use default_failure_2, and an empty path sets it directly. A
     * reused view therefore does not keep an earlier avatar while loading or when the path is
     * empty.
     */
    @BindingAdapter("avatar")
    public static void loadAvatar(ImageView originalImage, String path) {
        if(!TextUtils.isEmpty(path)) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default_failure_2)
                    .placeholder(R.drawable.default_failure_2);

            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(originalImage.getContext()).asBitmap();
            requestBuilder.load(path);
            requestBuilder.apply(options).into(originalImage);
        }
        else {

            originalImage.setImageResource(R.drawable.default_failure_2);
        }
    }

    /**
     * Shows image URLs as a horizontal strip; tapping any item opens AssBigImageActivity on the
     * full list, starting at the tapped position.
     */
    @BindingAdapter("rvImageList")
    public static void bindImageList(RecyclerView recyclerView, final List<String> images) {

        if (images == null || images.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager layoutMan = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutMan);

        LoadMoreAdapter<TextItem> adapter = new LoadMoreAdapter<TextItem>() {};
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener<TextItem>() {
            @Override
            public void onItemClick(View view, TextItem item) {
                if(images.size() > 0) {

                    // An ArrayList is built because Bundle.putSerializable needs a Serializable
                    // type, which the List interface is not; every image is included, not just the
                    // tapped one.
                    ArrayList<com.assionhonty.lib.assninegridview.ImageInfo> imageInfo = new ArrayList<>();
                    for(String img : images) {
                        com.assionhonty.lib.assninegridview.ImageInfo bean = new com.assionhonty.lib.assninegridview.ImageInfo();
                        bean.bigImageUrl = img;
                        bean.thumbnailUrl = img;
                        imageInfo.add(bean);
                    }

                    Intent intent = new Intent(recyclerView.getContext(), AssBigImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imageInfo", imageInfo);
                    // The start index is the item's position in the adapter, found with indexOf.
                    // Items were added in the same order as images, so it lines up with the image
                    // list.
                    bundle.putInt("currentIndex", adapter.getItems().indexOf(item));
                    intent.putExtras(bundle);
                    recyclerView.getContext().startActivity(intent);
                }
            }
        });

        // All items are handed to the adapter at once with setItems, in the order of the URLs.
        List<TextItem> items = new ArrayList<>();

        for (String url : images) {

            items.add(new TextItem(url));

        }
        adapter.setItems(items);
        recyclerView.setVisibility(View.VISIBLE);

    }



    /**
     * Shows text labels in a horizontal row; tapping one opens TopicListAct with the label under
     * the extra key keywords.
     */
    @BindingAdapter("rvTopicLabels")
    public static void bindTopicLabels(RecyclerView recyclerView, List<String> data) {
        if (data == null || data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager layoutMan = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutMan);

        LoadMoreAdapter<TitleItem> adapter = new LoadMoreAdapter<TitleItem>() {};
        // Unlike the other lists, hasFixedSize is false, so the RecyclerView re-measures itself
        // whenever its adapter contents change.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener<TitleItem>() {
            @Override
            public void onItemClick(View view, TitleItem item) {

                Bundle bundle = new Bundle();
                bundle.putString("keywords", item.text);
                Navigator.startActivityWithExtras(recyclerView.getContext(), TopicListAct.class, bundle);

            }
        });

        for (String feed : data) {
            adapter.addItem(new TitleItem(feed), false);
        }
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Loads through Fresco at a quarter of CommonInit.screenWidth. It asks the server for that
     * size through the x-oss-process query and decodes at that size with ResizeOptions.
     */
    @BindingAdapter("roundedCornerAvatar")
    public static void loadRoundedCornerAvatar(SimpleDraweeView originalImage, String path) {

        if(!TextUtils.isEmpty(path)) {

            Uri uri;
            // If the path already has an x-oss-process query, only a width step is appended;
            // otherwise a new resize query is added. On a 1080-pixel screen, a.jpg becomes
            // a.jpg?x-oss-process=image/resize,s_270.
            if (path.contains("?x-oss-process"))
                uri = Uri.parse(path + ",w_" + CommonInit.screenWidth / 4);
            else
                uri = Uri.parse(path + "?x-oss-process=image/resize,s_" + CommonInit.screenWidth / 4);

            int width = CommonInit.screenWidth / 4;
            int height = CommonInit.screenWidth / 4;

            com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
            requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
            com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

            com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it instead of building a fresh one on
            // every rebind.
            controllerBuilder.setOldController(originalImage.getController());
            controllerBuilder.setImageRequest(imageRequest);

            originalImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder).build());
        }
    }

    /**
     * CustomTarget without a size asks Glide for the original size, so width and height are the
     * source's. The view itself is then resized to the screen width and an aspect-correct height
     * before the bitmap is shown.
     */
    @BindingAdapter("goodsImageUrl")
    public static void loadGoodsImage(final ImageView originalImage, final String path) {

        if(!TextUtils.isEmpty(path)) {

            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(originalImage.getContext()).asBitmap();
            requestBuilder.load(path);
            requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    int screenWidth = net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(originalImage.getContext());
                    // Assumes the view already has layout params, as a view inflated into a parent
                    // does; they are changed in place and set back to trigger a new layout.
                    ViewGroup.LayoutParams params = originalImage.getLayoutParams();

                    params.width = screenWidth;
                    // Height keeps the source aspect: a 750x1000 image on a 1080-pixel screen
                    // gives 1080*1000/750 = 1440. Dividing by a float avoids integer truncation of
                    // the ratio.
                    params.height = (int) (screenWidth * height / (float) width);

                    originalImage.setLayoutParams(params);
                    originalImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        }
    }

    /**
     * Like nineGridImages2, but pads the list with empty ImageInfo cells for one, two and four
     * images; other counts pass through unchanged.
     */
    @BindingAdapter("nineGridImages")
    public static void loadNineGridImages(AssNineGridView nineGridView, List<String> pics) {

        if(pics == null || pics.size() == 0) {
            nineGridView.setVisibility(View.GONE);
            return;
        }

        List<com.assionhonty.lib.assninegridview.ImageInfo> imageInfoList = new ArrayList<>();

        for(String pic : pics) {

            com.assionhonty.lib.assninegridview.ImageInfo imageInfo = new com.assionhonty.lib.assninegridview.ImageInfo();
            imageInfo.bigImageUrl = pic;
            imageInfo.thumbnailUrl = pic;
            imageInfoList.add(imageInfo);

        }

        // pad with empty cells so the grid keeps its layout
        switch (imageInfoList.size()) {

            // One image becomes three cells, the image then two blanks: [a] becomes [a, -, -].
            case 1:

                imageInfoList.add(new com.assionhonty.lib.assninegridview.ImageInfo());
                imageInfoList.add(new com.assionhonty.lib.assninegridview.ImageInfo());

                break;
            // Two images become three cells: [a, b] becomes [a, b, -].
            case 2:

                imageInfoList.add(new com.assionhonty.lib.assninegridview.ImageInfo());

                break;
            // Four images become six: a blank is inserted at index 2 and another appended, so [a,
            // b, c, d] becomes [a, b, -, c, d, -] and each pair is followed by a blank.
            case 4:

                imageInfoList.add(2, new com.assionhonty.lib.assninegridview.ImageInfo());
                imageInfoList.add(new com.assionhonty.lib.assninegridview.ImageInfo());

                break;
        }

        ImageGridClickHandler mImageGridHandler = new ImageGridClickHandler(nineGridView.getContext(), imageInfoList);

        nineGridView.setAdapter(mImageGridHandler);

        nineGridView.setVisibility(View.VISIBLE);

    }

    /**
     * A null item does nothing, and the path add_img_default shows a fixed drawable. Images prefer
     * their URL over their local path. Videos prefer an http cover and use the local path only
     * when getUrl is empty. Items that are neither image nor video are left alone.
     */
    @BindingAdapter("imageFrescoThumbnail")
    public static void loadMediaThumbnail(SimpleDraweeView originalImage, MaltMediaMO media) {

        if(media== null)
            return;

        if("add_img_default".equals(media.path)){
            originalImage.setImageResource(R.drawable.common_google_signin_btn_icon_dark_normal);
        }
        else if(media.isImage()) {

            if(!TextUtils.isEmpty(media.getUrl())) {

                Uri uri = Uri.parse(media.getUrl());

                // The decode size is a quarter of ImageUtils.getScreenWidth, which returns
                // ImageWidthUtil's bucket width rather than the raw display width.
                int width = ImageUtils.getScreenWidth() / 4;
                int height = ImageUtils.getScreenWidth() / 4;

                com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
                com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

                com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                controllerBuilder.setOldController(originalImage.getController());
                controllerBuilder.setImageRequest(imageRequest);

                originalImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder).build());
            }
            else if(!TextUtils.isEmpty(media.path)) {
                // With no URL, the local path goes through Glide instead, which works because
                // SimpleDraweeView is an ImageView.
                BindingAdapters2.loadGlideThumbnail(originalImage, media.path);
            }
        }
        else if(media.isVideo()) {

            if(!TextUtils.isEmpty(media.cover) && media.cover.startsWith("http")) {

                // A cover counts only if it starts with http, so a local cover path falls through
                // to the checks below.
                originalImage.setImageURI(media.cover);
            }
            else if(!TextUtils.isEmpty(media.getUrl())) {

            }
            else if(!TextUtils.isEmpty(media.path)) {

                // Uri.fromFile turns the local path into a file URI for the Fresco request,
                // decoded at the same quarter size.
                Uri uri = Uri.fromFile(new File(media.path));

                int width = ImageUtils.getScreenWidth() / 4;
                int height = ImageUtils.getScreenWidth() / 4;

                com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
                com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

                com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                controllerBuilder.setOldController(originalImage.getController());
                controllerBuilder.setImageRequest(imageRequest);

                originalImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder).build());
            }


        }
    }

    /**
     * feed is dereferenced before any check, so it must not be null; an empty userImg leaves the
     * view unchanged, unlike avatar.
     */
    @BindingAdapter("feedAvatar")
    public static void loadFeedAvatar(ImageView originalImage, FeedInfo feed) {

        String path = feed.userImg;

        if(!TextUtils.isEmpty(path)) {

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default_failure_2);

            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(originalImage.getContext()).asBitmap();
            requestBuilder.load(path);
            requestBuilder.apply(options).into(originalImage);

        }
    }


    /**
     * Shows cultural entries in a horizontal strip; tapping one opens a screen chosen by its type
     * string.
     */
    @BindingAdapter("rvCulturalList")
    public static void bindCulturalList(RecyclerView recyclerView, List<FeedCulturalMO> data) {

        if (data == null || data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager layoutMan = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutMan);

        LoadMoreAdapter<CulturalItem> adapter = new LoadMoreAdapter<CulturalItem>() {};
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener<CulturalItem>() {
            @Override
            public void onItemClick(View view, CulturalItem item) {

                // The emptiness check also guards the switch, since switching on a null String
                // throws NullPointerException.
                if(org.apache.commons.lang3.StringUtils.isNotEmpty(item.culturalInfo.type)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", item.culturalInfo.ctId);

                    // Types match case-sensitively: CULTURAL, EXPERT, HONOR and TOPIC each open
                    // their own activity with ctId under uuid, and any other value opens nothing.
                    switch (item.culturalInfo.type) {

                        case "CULTURAL":

                            Navigator.startActivityWithExtras(view.getContext(), HeritageIndexAct.class, bundle);
                            break;

                        case "EXPERT":

                            Navigator.startActivityWithExtras(view.getContext(), ExpertIndexAct.class, bundle);
                            break;

                        case "HONOR":

                            Navigator.startActivityWithExtras(view.getContext(), HonorIndexAct.class, bundle);
                            break;

                        case "TOPIC":

                            Navigator.startActivityWithExtras(view.getContext(), FeedIndexAct.class, bundle);
                            break;
                    }

                }
            }
        });

        List<CulturalItem> items = new ArrayList<>();

        for (FeedCulturalMO feed : data) {

            items.add(new CulturalItem(feed));

        }
        adapter.setItems(items);
        recyclerView.setVisibility(View.VISIBLE);

    }

}
