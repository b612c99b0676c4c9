/*
 * Shows a grid of photos from external storage, loaded on a background thread, and forwards a
 * camera photo to ChangePictureActivity. onCreate inflates the layout and injects annotated views,
 * then sets up views, data and click listeners in that order. initData configures the shared image
 * loader, builds the grid adapter and starts the scan. onDestroy drops the selected paths from the
 * full list.
 */
package cn.norvobex.mm.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.photo.album.AlbumHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChangePhotoGridViewActivity extends Activity implements  View.OnClickListener {

	ArrayList<String> pendingPaths = new ArrayList<String>();
	String cameraPhotoPath = "";
	
	

	RelativeLayout returnLayout;

	GridView gridView;
	AlbumHelper photoAdapter;
	ArrayList<String> selectedPaths;
	ProgressDialog progressDialog;

	private ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
	private HashMap<String, ArrayList<String>> folderImages = new HashMap<String, ArrayList<String>>();
	ArrayList<String> allPaths;

	private PhotoGridAdapter gridAdapter;
	ImageLoader imageLoader;

	DisplayImageOptions displayOptions;
	Animation showAnimation;
	Animation hideAnimation;

	Handler uiHandler = new AlbumGridHandler(this);
	Handler imageHandler = new PictureSendHandler(this);

	ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

	@ViewInject(R.id.btn_send)
	private Button sendButton;

	private void bindClickListeners() {
		returnLayout.setOnClickListener(this);
	}

	private void initViews() {
		// sendButton is filled by ViewUtils.inject, which onCreate calls before this, so moving
		// initViews ahead of the injection leaves the field null here.
		sendButton.setVisibility(View.GONE);
		gridView = (GridView) this.findViewById(R.id.gridview);
	}

	private void initData() {
		selectedIndexes.add(0);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();
		// The loader is a process-wide singleton, set up here with a 2 MB memory cache, disk
		// caching and MD5-named cache files; later getInstance callers share this configuration.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheSize(2 * 1024 * 1024).build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// Grid cells show one placeholder drawable while loading, for an empty URI and on failure;
		// these options cache on disk but not in memory.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.showImageForEmptyUri(
						R.drawable.friends_sends_pictures_no)
				.showImageOnFail(
						R.drawable.friends_sends_pictures_no)
				.showStubImage(
						R.drawable.friends_sends_pictures_no).build();

		// The capacity of 1000 only presizes the list; more paths can still be added.
		allPaths = new ArrayList<String>(1000);
		selectedPaths = new ArrayList<String>();

		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.act_bottom_to_top);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.act_top_to_bottom);

		gridAdapter = new PhotoGridAdapter(this);
		// The adapter is set before scanExternalPhotos runs, so the grid exists when the
		// background load starts.
		gridView.setAdapter(gridAdapter);

		scanExternalPhotos();
	}

	private void scanExternalPhotos() {
		// Without mounted external storage a short toast is shown and no loading thread starts,
		// leaving the grid empty.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new AlbumLoadTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; only request code 201, the camera capture, is
		// handled.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 201:
			File photo = new File("");
			PhotoPicker.getInstance().handleCameraResult(this, data, photo);
			ArrayList<String> cutPaths = new ArrayList<String>();
			// The forwarded path is cameraPhotoPath, not the File passed to handleCameraResult. It
			// travels as a one-element list under pic_paths with back set to false, and this
			// activity then finishes.
			String cutPath = cameraPhotoPath;
			cutPaths.add(cutPath);
			Intent intent = new Intent(this, ChangePictureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("pic_paths", cutPaths);
			bundle.putBoolean("back", false);
			intent.putExtras(bundle);
			this.startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_return:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gridview_photo);
		returnLayout = (RelativeLayout) this.findViewById(R.id.rl_return);
		ViewUtils.inject(this);
		initViews();
		initData();
		bindClickListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Selected paths are first removed from allPaths, then the selection list is emptied from
		// the end backwards.
		allPaths.removeAll(selectedPaths);
		for (int i = selectedPaths.size() - 1; i >= 0; i--) {
			selectedPaths.remove(i);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes the grid rebind to data changed while the activity was
		// paused.
		gridAdapter.notifyDataSetChanged();
	}

}
