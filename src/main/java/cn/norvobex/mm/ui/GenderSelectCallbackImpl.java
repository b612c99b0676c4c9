/*
 * Applies the choice made in the gender dialog opened from the profile settings list. Each branch
 * marks the chosen option in the dialog and stores the Chinese word for the gender on the contact.
 * It then updates the row's label, sends the numeric code to the chat service under key S, and
 * closes the dialog.
 */
package cn.norvobex.mm.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.view.GenderListener;

import core.chat.socket.SixinServiceUtil;

class GenderSelectCallbackImpl implements GenderListener {
    final TextView genderText;
    /**
     * Row position the dialog was opened for; only onFemale uses it.
     */
    final int position;
    final MeSetItemClickListener listener;

    GenderSelectCallbackImpl(MeSetItemClickListener listener, TextView genderText, int position) {
        this.listener = listener;
        this.genderText = genderText;
        this.position = position;
    }

    @Override
    public void onMale(Dialog dialog) {
        ImageView maleImageView = (ImageView)dialog.findViewById(R.id.male_img);
        ImageView femalImageView = (ImageView)dialog.findViewById(R.id.female_img);
        maleImageView.setVisibility(View.VISIBLE);
        femalImageView.setVisibility(View.GONE);
        maleImageView.setImageResource(R.drawable.select_gender);
        this.listener.activity.contact.setSex("男");
        genderText.setText("男");
        // Male is sent as 1, and the near-person list likewise shows sex 1 with the boy icon.
        SixinServiceUtil.getInstance(1).updateMessage("S", "1");
        dialog.dismiss();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onFemale(Dialog dialog) {
        ImageView maleImageView = (ImageView)dialog.findViewById(R.id.male_img);
        ImageView femaleImageView = (ImageView)dialog.findViewById(R.id.female_img);
        maleImageView.setVisibility(View.GONE);
        femaleImageView.setVisibility(View.VISIBLE);
        femaleImageView.setImageResource(R.drawable.select_gender);
        this.listener.activity.contact.setSex("女");
        this.listener.activity.listView.getAdapter().getView(this.position, null, this.listener.activity.listView);
        genderText.setText("女");
        // Female is sent as 2.
        SixinServiceUtil.getInstance(1).updateMessage("S", "2");
        dialog.dismiss();
    }
}
