package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.msg.views.CustomAlbumGridItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumBucketAdapter;
import unnamed.AlbumDataManager;
import unnamed.AlbumItemViewAdapter;
import unnamed.AlbumPagerAdapter;
import unnamed.MediaData;

/**
 * The album, where a screen that asks for a picture (ACTION_GET_CONTENT of images, as the image
 * picker asks) gets one: the device's picture folders (AlbumBucketAdapter), then a folder's
 * pictures (AlbumItemViewAdapter); a picture tapped shows full size in the album's pager
 * (AlbumPagerAdapter), a picture's check goes back to the screen that asked.
 */
public class CustomAlbumActivity extends SuperActivity implements AlbumDataManager.Listener {

    /** Pictures only (AlbumDataManager leaves the videos out). */
    private static final int MEDIA_TYPE_IMAGE = 3;

    private AlbumBucketAdapter bucketAdapter;
    private ListView bucketList;
    private GridView photoGrid;
    private AlbumItemViewAdapter photoAdapter;
    private ViewPager photoPager;
    private List<AlbumBucket> buckets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bucketAdapter = new AlbumBucketAdapter(this);
        bucketList = new ListView(this);
        bucketList.setId(R.id.album_buckets);
        bucketList.setAdapter(bucketAdapter);
        bucketList.setOnItemClickListener((parent, view, position, id) -> showBucket(buckets.get(position)));
        photoAdapter = new AlbumItemViewAdapter(this);
        photoAdapter.setOptions(false, false, false);
        photoAdapter.setItemListener(new CustomAlbumGridItemView.OnAlbumItemViewClickListener() {
            @Override
            public void onItemClick(android.view.View view, int position, String imagePath, int x, int y) {
                showPhoto(position);
            }

            @Override
            public void onSelectChanged(android.view.View view, int position, boolean isSelect, android.view.View checkView, int x, int y) {
                choose(photoAdapter.getItems().get(position).mImagePath);
            }
        });
        photoGrid = new GridView(this);
        photoGrid.setId(R.id.album_photos);
        photoGrid.setNumColumns(4);
        photoGrid.setAdapter(photoAdapter);
        photoPager = new ViewPager(this);
        photoPager.setId(R.id.album_pager);
        setContentView(bucketList);
        AlbumDataManager.getInstance().addListener(this);
        AlbumDataManager.getInstance().loadAlbum(true, MEDIA_TYPE_IMAGE, 0);
    }

    @Override
    public void onBucketsLoaded(List<AlbumBucket> loaded) {
        buckets = loaded;
        bucketAdapter.setBuckets(loaded);
        bucketAdapter.notifyDataSetChanged();
    }

    /** A folder's pictures, in place of the folders. */
    private void showBucket(AlbumBucket bucket) {
        photoAdapter.setData(0, bucket, false, 0);
        setContentView(photoGrid);
    }

    /** The folder's pictures full size, a page each, from the one tapped. */
    private void showPhoto(int position) {
        List<MediaData> media = new ArrayList<>();
        for (AlbumItemViewAdapter.AlbumItem item : photoAdapter.getItems()) {
            MediaData data = new MediaData();
            data.mImagePath = item.mImagePath;
            data.mVideoPath = item.mVideoPath;
            data.mImageId = item.mImageId;
            data.mDuration = item.mDuration;
            data.type = item.mViewType;
            media.add(data);
        }
        photoPager.setAdapter(new AlbumPagerAdapter(this, media));
        photoPager.setCurrentItem(position);
        setContentView(photoPager);
    }

    /** The picture goes back to the screen that asked, as the address of its file. */
    private void choose(String imagePath) {
        if (imagePath == null) {
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(imagePath))));
        finish();
    }

    /** Back from a picture shows its folder's pictures again, and from those the folders. */
    @Override
    public void onBackPressed() {
        if (photoPager.getParent() != null) {
            setContentView(photoGrid);
            return;
        }
        if (photoGrid.getParent() != null) {
            setContentView(bucketList);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AlbumDataManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
