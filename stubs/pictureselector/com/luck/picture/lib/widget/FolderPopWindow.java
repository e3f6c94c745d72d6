// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Drop-down list of the album folders, shown below the screen's title. */
public class FolderPopWindow extends PopupWindow {
    private final Context context;
    private final RecyclerView recyclerView;
    private final PictureAlbumDirectoryAdapter adapter;
    private TextView pictureTitleView;

    /** mimeType is the selection's media kind; the list shows whatever folders it is given. */
    public FolderPopWindow(Context context, int mimeType) {
        super(context);
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        adapter = new PictureAlbumDirectoryAdapter(context);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(PictureAlbumDirectoryAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.bindFolderData(folders);
    }

    /** The view the list drops down from. */
    public void setPictureTitleView(TextView titleView) {
        this.pictureTitleView = titleView;
    }

    /** Drops the list down below the title view (or at the top of the activity when there is none). */
    public void show() {
        if (isShowing()) {
            return;
        }
        if (pictureTitleView != null && pictureTitleView.getWindowToken() != null) {
            showAsDropDown(pictureTitleView);
        } else if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            showAtLocation(decor, Gravity.TOP, 0, 0);
        }
    }

    /** Recounts, per folder, how many of its media are in the selection (matched by path). */
    public void notifyDataCheckedStatus(List<MaltMediaMO> selected) {
        Set<String> paths = new HashSet<>();
        if (selected != null) {
            for (MaltMediaMO media : selected) {
                paths.add(media.path);
            }
        }
        for (LocalMediaFolder folder : adapter.getFolderData()) {
            int checked = 0;
            if (folder.images != null) {
                for (MaltMediaMO media : folder.images) {
                    if (paths.contains(media.path)) {
                        checked++;
                    }
                }
            }
            folder.checkedNum = checked;
        }
        adapter.notifyDataSetChanged();
    }
}
