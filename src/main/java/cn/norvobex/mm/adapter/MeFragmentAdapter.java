/*
 * Feeds a fixed six-row profile list from the contact stored under id "0" in SixinServiceUtil:
 * nickname, sixin number, QR code of the mobile number, sex, area and signature. getView inflates
 * one row layout and, by position, hides or shows its photo, dividers, right-hand text and QR
 * image. Each position keeps its own row view. notifyDataSetChanged refetches the contact before
 * the rows are rebound.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.QrCodeUtils;

import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.ViewFinder;

public class MeFragmentAdapter extends BaseAdapter {

	
	
    private Context context;
    /**
     * Read when the adapter is created and replaced by notifyDataSetChanged; every row reads from
     * it, so it must not be null.
     */
    SixinContact contact = SixinServiceUtil.getInstance(1).getContact("0");

    public MeFragmentAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed, and getView builds each row from contact by position, so getItem
        // has no data to return.
        return 6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        // Each position reuses only a row view it built itself, since the rows differ in layout.
        if (view == null || !Integer.valueOf(i).equals(view.getTag(R.id.me_fragment_arrow_right))) {
            view = LayoutInflater.from(context).inflate(R.layout.me_fragment_adapter_item, parent, false);
            view.setTag(R.id.me_fragment_arrow_right, i);
        }
        // 头像
        ImageView photo = ViewFinder.findViewCached(view, R.id.me_photo);
        // 箭头
        ImageView arrow = ViewFinder.findViewCached(view, R.id.me_fragment_arrow_right);
        // 标题
        TextView title = ViewFinder.findViewCached(view, R.id.txt_name);
        // 右边的内容
        TextView rightContentText = ViewFinder.findViewCached(view, R.id.me_fragment_text_right);
        // 二维码
        ImageView rightIamge = ViewFinder.findViewCached(view, R.id.me_QR);
        // 底部分割线
        View bottomDivider = ViewFinder.findViewCached(view, R.id.view);

        // 顶部分割线
        View topDivider = ViewFinder.findViewCached(view, R.id.view1);

        // Each branch sets only the views its row needs and leaves the rest at layout defaults;
        // that works because the tag check above keeps a row view from moving to another position.
        if (i == 0) {
            // 隐藏顶部分割线
            topDivider.setVisibility(View.INVISIBLE);
            // 隐藏头像
            photo.setVisibility(View.GONE);
            title.setText("昵称");
            rightContentText.setVisibility(View.VISIBLE);
            rightContentText.setText(contact.getUsername());
            bottomDivider.setVisibility(View.GONE);
        }
        if (i == 1) {
            LinearLayout.LayoutParams eligibilityParams = (LinearLayout.LayoutParams) topDivider.getLayoutParams();

            eligibilityParams.height = 1;
            eligibilityParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            topDivider.setLayoutParams(eligibilityParams);
            topDivider.setVisibility(View.VISIBLE);

            photo.setVisibility(View.GONE);
            title.setText("私信号");
            rightContentText.setVisibility(View.VISIBLE);
            rightContentText.setText(contact.getSixinNum());

        }
        if (i == 2) {
            topDivider.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            rightIamge.setVisibility(View.VISIBLE);

            QrCodeUtils qrUtils = new QrCodeUtils();
            // The QR image encodes the contact's mobile number, with the size arguments 64 and 64,
            // into rightIamge.
            qrUtils.showQrCode(contact.getMobile(), 64, 64, rightIamge);

            title.setText("我的二维码");
            // Row 2's bottom divider grows to 17 pixels tall across the full width with no left
            // margin, which sets the QR row apart from the rows below.
            LinearLayout.LayoutParams eligibilityParams = (LinearLayout.LayoutParams) bottomDivider.getLayoutParams();

            eligibilityParams.height = 17;
            eligibilityParams.leftMargin = 0;
            eligibilityParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            bottomDivider.setLayoutParams(eligibilityParams);
        }

        if (i == 3) {
            topDivider.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            rightIamge.setVisibility(View.GONE);

            title.setText("性别");
            rightContentText.setVisibility(View.VISIBLE);
            rightContentText.setText(contact.getSex());

        }
        if (i == 4) {
            topDivider.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            rightIamge.setVisibility(View.GONE);

            title.setText("地区");
            rightContentText.setVisibility(View.VISIBLE);
            rightContentText.setText(contact.getArea());
        }
        if (i == 5) {
            topDivider.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);

            title.setText("个性签名");
            rightContentText.setVisibility(View.VISIBLE);
            rightContentText.setText(contact.getShowWord());
            // The last row hides its bottom divider but keeps its space, because INVISIBLE views
            // still take part in layout.
            bottomDivider.setVisibility(View.INVISIBLE);

        }
        return view;
    }
    
	@Override
	public void notifyDataSetChanged() {
		// Refetching before super means the rows redrawn next read the latest profile values; the
		// log call below also needs a non-null contact.
		contact = SixinServiceUtil.getInstance(1).getContact("0");
        SixinLog.logInfoTag("meFragmentADater", contact.toString());

		super.notifyDataSetChanged();
	}
}
