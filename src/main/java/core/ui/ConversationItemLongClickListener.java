/*
 * Long-pressing a conversation row opens a dialog of actions on that conversation, labelled with
 * the contact's name when the contact is found. The dialog's read-toggle and pin-toggle texts
 * depend on the conversation's current unread count and pin flag. Its actions go to a
 * ConversationActionListener built from this listener, the conversation and the user id.
 */
package core.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.view.SignReadDialog;

import core.chat.adapter.PinnedItem;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.utils.SixinLog;

class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener{
        final ChatHistoryFragment fragment;

        ConversationItemLongClickListener(ChatHistoryFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            PinnedItem item= fragment.conversationAdapter.getPinnedItem(position);
            // Returning true consumes the long press, so type 1 rows get no dialog and no
            // follow-up click.
            if(item.type ==1)
                return true;
            String tobeDeleteUser= item.userId;
            SixinLog.logErrorDefault("长按tobeDeleteUser="+tobeDeleteUser);
            final SixinConversation tobeDeleteconversation= MessageCache.getInstance().getConversation(tobeDeleteUser);
            // The dialog is shown first, and its name and toggle texts are set on it afterwards.
            SignReadDialog signReadDialog= new SignReadDialog(fragment.getActivity(),new ConversationActionListener(ConversationItemLongClickListener.this,tobeDeleteconversation,tobeDeleteUser));
            signReadDialog.show();
            SixinContact contact= ContactManager.getInstance(1).getContact(tobeDeleteUser);
            if(contact!=null)
                signReadDialog.setName(contact.getUsername());
            // For example, 3 unread messages give the mark-as-read label and 0 gives
            // mark-as-unread. A getMustTop() value of 1 means pinned and gives the unpin label;
            // any other value gives the pin label.
            if(tobeDeleteconversation.getUnreadMsgCount()>0){
                signReadDialog.setNotReadText("标记已读");
            }else{
                signReadDialog.setNotReadText("标记未读");
            }
            if(tobeDeleteconversation.getMustTop()==1)
            {
                signReadDialog.setOnTopText("取消置顶");
            }else
            {
                signReadDialog.setOnTopText("置顶聊天");
            }
            return true;
        }
    }
