/*
 * Refreshes the group-creation confirm label with the current count of selected friends.
 */
package core.ui;

class ConfirmButtonUpdater implements Runnable {
    final CreateGroupChatActivity activity;

    ConfirmButtonUpdater(CreateGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedFriends.size() == 0) {
            activity.addText.setText("确定");
        } else {
            // For example, three selected friends give the base label followed by "(3)".
            String label = String.format("确定(%s)", activity.selectedFriends.size());
            activity.addText.setText(label);
        }
    }
}
