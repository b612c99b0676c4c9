/*
 * Opens the photo pager for an image row. It maps the row's list position to an index among the
 * conversation's images, then starts PersonalPhotoViewPagerActivity with the conversation id as
 * "userId" and that index as "current_position".
 */
package core.chat.adapter;

import android.content.Intent;
import android.view.View;

import cn.norvobex.mm.photo.copy.PersonalPhotoViewPagerActivity;

class OpenPhotoViewListener implements View.OnClickListener {
    OpenPhotoViewListener(ChatMessageAdapter mAdapter, int mPosition) {
        adapter = mAdapter;
        position = mPosition;
    }

    final ChatMessageAdapter adapter;

    final int position;

    @Override
    public void onClick(View v) {

        adapter.conversation.getImageFiles(true);

        // The position counts all messages; getImageIndex turns it into the index among images
        // only.
        int findIndex = adapter.conversation.getImageIndex(position);
        Intent photoViewIntent = new Intent(adapter.context,
                PersonalPhotoViewPagerActivity.class);
        photoViewIntent.putExtra("userId", adapter.conversationId);
        photoViewIntent.putExtra("current_position",
                findIndex);
        adapter.context.startActivity(photoViewIntent);


    }
}
