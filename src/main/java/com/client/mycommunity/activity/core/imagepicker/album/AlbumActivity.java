/*
 * Shows the device's images in a three-column grid and returns the chosen file paths to the
 * caller. onCreate wires up AlbumAdapter and FolderAdapter, registers itself as AlbumManager's
 * callback and starts loading; loadAlbumed then fills both lists. The adapter reports each check
 * through SelectState. This activity then updates the selection list it shares with the adapter,
 * the counter label and whether the OK and preview buttons are enabled. The folder list opens and
 * closes by animating its height, and tapping a folder swaps the grid's data. OK sets RESULT_OK
 * with the path list under RESULT_DATA and finishes.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.client.mycommunity.activity.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumActivity extends AppCompatActivity implements AlbumManager.CallBack, SelectState, AdapterView.OnItemClickListener {
    /**
     * Extra key that ImagePicker.getResult reads the path list from.
     */
    public static final String RESULT_DATA = "imagePathList";
    private Toolbar toolbar;
    private ContentLoadingProgressBar viewContentLoading;
    private RecyclerView viewAlbum;
    private AlbumAdapter mAdapter;
    private ListView viewFolder;
    private FolderAdapter mFolderAdapter;
    private TextView tvMenuName;//菜单
    private ValueAnimator folderCloseAnimator;
    private ValueAnimator folderOpenAnimator;
    /**
     * Set as soon as a toggle starts, not when its animation ends, so it holds the state being
     * moved towards.
     */
    private boolean isOpenFolder = false;
    /**
     * The 400 px value is replaced in initValues before the list is ever animated.
     */
    private int folderHight = 400;
    private Button btnOk, btnPreview, btnFolder;
    /**
     * Taken from the "max" extra; Integer.MAX_VALUE when the extra is absent.
     */
    private int mMaxPhoto;
    /**
     * Counter shown in the menu label, kept apart from mSelectedList.
     */
    private int mSelectedPhoto = 0;//已选择张数

    private View.OnClickListener mOnclicOnClickListener = new onClickIMPL();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built without an action bar; the
        // toolbar then serves as the action bar.
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initValues();
        mMaxPhoto = getIntent().getIntExtra("max",Integer.MAX_VALUE);
        mAdapter = new AlbumAdapter(this,mMaxPhoto);
        mFolderAdapter = new FolderAdapter(this);
        viewContentLoading = (ContentLoadingProgressBar) findViewById(R.id.content_loading);
        viewFolder = (ListView) findViewById(R.id.folder_view);
        viewAlbum = (RecyclerView) findViewById(R.id.view_album);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnOk = (Button) findViewById(R.id.ok);
        btnPreview = (Button) findViewById(R.id.preview);
        btnFolder = (Button) findViewById(R.id.folder);
        tvMenuName = (TextView) findViewById(R.id.menu_name);

        setSupportActionBar(toolbar);
        setTitle(R.string.album);

        //recycler 默认一个item一行，设置为3列网格布局
        viewAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        viewAlbum.setAdapter(mAdapter);
        viewFolder.setAdapter(mFolderAdapter);
        btnOk.setOnClickListener(mOnclicOnClickListener);
        btnPreview.setOnClickListener(mOnclicOnClickListener);
        btnFolder.setOnClickListener(mOnclicOnClickListener);
        viewFolder.setOnItemClickListener(this);
        mAdapter.setSelectdStateListener(this);
        // The label starts as, for example, "(0/9)" when max is 9.
        tvMenuName.setText("(0/"+Integer.toString(mMaxPhoto)+")");

        //禁用
        hasExistSelected(false);
        // Hands this activity's list to the adapter by reference, so both sides read and write the
        // same selection. The field is filled at construction even though it is declared further
        // down.
        mAdapter.setSelectedList(mSelectedList);

        // The callback is registered before loading starts, so loadAlbum and loadAlbumed reach
        // this activity.
        AlbumManager.getInstance().setCallBack(this);
        AlbumManager.getInstance().loadAlbumImages(this);

        // Hides the counter when the limit is above 100, which includes the default
        // Integer.MAX_VALUE.
        if (mMaxPhoto>100){
            tvMenuName.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filled by changeSelected, read by the adapter as its selection and sent whole to
     * PreviewActivity.
     */
    private ArrayList<AlbumImage> mSelectedList = new ArrayList<AlbumImage>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On finger-up while the folder list is open, a tap outside the list's horizontal span, or
        // above its top, closes the list. The event is then consumed so it does not reach the
        // views beneath.
        if (ev.getAction() == MotionEvent.ACTION_UP && isOpenFolder) {
            int [] location = new int[2];
            viewFolder.getLocationOnScreen(location);
            int startX = location[0];
            int startY = location[1];
            if (!(ev.getX() >= startX && ev.getX() <= startX + viewFolder.getWidth() && ev.getY() >= startY)) {
                if (isOpenFolder) {
                    toggleFolder(false);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initValues() {
        // Two thirds of the display height; a 1920 px screen gives 1280 px as the open height of
        // the folder list.
        folderHight = (getResources().getDisplayMetrics().heightPixels) * 2 / 3;
    }

    @Override
    public void loadAlbum() {
        viewContentLoading.show();
    }

    @Override
    public void loadAlbumed(List<AlbumImage> albumImages, HashMap<String, Object> folder) {
        // The grid first shows every image; the folder adapter gets the folder map together with
        // the full list.
        mAdapter.setAlbumImages(albumImages);
        mFolderAdapter.setData(folder, albumImages);
        viewFolder.setVisibility(View.VISIBLE);
        viewContentLoading.hide();
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void hasExistSelected(boolean selected) {
        btnOk.setEnabled(selected);
        btnPreview.setEnabled(selected);
    }

    @Override
    public void changeSelected(int pos, boolean selected) {
        // pos indexes whichever list the grid currently shows, which may be a single folder's
        // images.
        List<AlbumImage> albumImages = mAdapter.getData();
        if (albumImages != null) {
            AlbumImage albumImage = albumImages.get(pos);
            // The image is added only when absent and removed only when present, so a repeated
            // report does not duplicate an entry.
            if (selected && !mSelectedList.contains(albumImage)) {
                mSelectedList.add(albumImages.get(pos));
            } else if (!selected && mSelectedList.contains(albumImage)) {
                mSelectedList.remove(albumImage);
            }
        }

        // The counter moves on every call, even when the list itself did not change.
        if (selected){
            mSelectedPhoto++;
        }else {
            mSelectedPhoto--;
        }

        // For example, the third selection with a limit of 9 shows "(3/9)".
        tvMenuName.setText("("+mSelectedPhoto+"/"+Integer.toString(mMaxPhoto)+")");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FolderAdapter folderAdapter = (FolderAdapter) parent.getAdapter();
        // Each folder item is that folder's image list. The label switches to the folder name, the
        // grid shows those images, and the folder list closes.
        List<AlbumImage> albumImages = (List<AlbumImage>) folderAdapter.getItem(position);
        tvMenuName.setText(folderAdapter.getName(folderAdapter.getPathName(position)));
        mAdapter.setAlbumImages(albumImages);
        toggleFolder(false);
    }


    /**
     * Flips the folder list. If the opposite animation is still running, it is reversed so the
     * height continues from its current value; otherwise a new 200 ms animation runs between 0 and
     * folderHight.
     */
    public void toggleFolder() {
        if (isOpenFolder) {
            if (folderCloseAnimator != null && folderOpenAnimator.isRunning()) {
                folderOpenAnimator.reverse();
            } else {
                folderCloseAnimator = ValueAnimator.ofInt(folderHight, 0);
                folderCloseAnimator.addUpdateListener(new FolderUpdateListener());
                folderCloseAnimator.setDuration(200);
                folderCloseAnimator.start();
            }
            isOpenFolder = false;
        } else {
            if (folderOpenAnimator != null && folderCloseAnimator.isRunning()) {
                folderCloseAnimator.reverse();
            } else {
                folderOpenAnimator = ValueAnimator.ofInt(0, folderHight);
                folderOpenAnimator.addUpdateListener(new FolderUpdateListener());
                folderOpenAnimator.setDuration(200);
                folderOpenAnimator.start();
            }
            isOpenFolder = true;
        }
    }

    /**
     * Same as toggleFolder() but moves towards the given state. No duration is set, so
     * ValueAnimator's default of 300 ms applies.
     */
    public void toggleFolder(boolean open) {
        if (!open) {
            if (folderCloseAnimator != null && folderOpenAnimator.isRunning()) {
                folderOpenAnimator.reverse();
            } else {
                folderCloseAnimator = ValueAnimator.ofInt(folderHight, 0);
                folderCloseAnimator.addUpdateListener(new FolderUpdateListener());
                folderCloseAnimator.start();
            }
            isOpenFolder = false;
        } else {
            if (folderOpenAnimator != null && folderCloseAnimator.isRunning()) {
                folderCloseAnimator.reverse();
            } else {
                folderOpenAnimator = ValueAnimator.ofInt(0, folderHight);
                folderOpenAnimator.addUpdateListener(new FolderUpdateListener());
                folderOpenAnimator.start();
            }
            isOpenFolder = true;
        }
    }

    /**
     * 封装ValueAnimator.AnimatorUpdateListener的更新
     *
     */
    class FolderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Each frame sets the list height to the animated int, and setLayoutParams re-lays it
            // out.
            ViewGroup.LayoutParams lp = viewFolder.getLayoutParams();
            lp.height = (Integer) animation.getAnimatedValue();
            viewFolder.setLayoutParams(lp);

        }
    }

    /**
     * 监听
     */
    public class onClickIMPL implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.ok) {
                System.out.println(mAdapter.getSelsected());
                // Nothing happens until at least one image is selected. The paths follow the order
                // of the selection list, which is the same object as mSelectedList.
                if (mAdapter.getSelsected().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_DATA, mAdapter.getSelectedPath());
                    System.out.println(mAdapter.getSelectedPath().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (vid == R.id.preview) {
                Intent intent = new Intent(AlbumActivity.this,PreviewActivity.class);
                // Sends the whole current selection under the same "selected" key that
                // AlbumAdapter.onClick uses for a single image.
                intent.putExtra("selected",mSelectedList);
                startActivity(intent);
            } else if (vid == R.id.folder) {
                toggleFolder();
            }
        }
    }
}
