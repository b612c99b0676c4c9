package cn.norvobex.mm.photo;

import cn.norvobex.mm.ui.MeSetActivity;

/**
 * 修改头像时的裁剪：结果交给个人资料页面上传
 */
public class ChangePictureActivity extends ClipPictureActivity {

	@Override
	Class<?> nextScreen() {
		return MeSetActivity.class;
	}
}
