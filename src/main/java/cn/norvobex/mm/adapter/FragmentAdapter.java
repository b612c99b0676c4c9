/*
 * Supplies four pages to a fragment pager: chat history, contact list, find and me. The
 * constructor creates all four fragments once, and getItem returns those same instances on every
 * call, so each page keeps one fragment object for the adapter's life.
 */
package cn.norvobex.mm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.norvobex.mm.fragment.ContactListFragment;
import cn.norvobex.mm.fragment.FindFragment2;
import cn.norvobex.mm.fragment.MeFragment2;

import core.ui.ChatHistoryFragment;

public class FragmentAdapter extends FragmentPagerAdapter {
    ChatHistoryFragment chatHistoryFragment;
    ContactListFragment contactListFragment;
    FindFragment2 findFragment;
    MeFragment2 meFragment;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        this.chatHistoryFragment = new ChatHistoryFragment();
        this.contactListFragment = new ContactListFragment();
        this.findFragment = new FindFragment2();
        this.meFragment = new MeFragment2();
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem; any position past the last case would get
        // null.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0: {
                fragment = this.chatHistoryFragment;
                break;
            }
            case 1: {
                fragment = this.contactListFragment;
                break;
            }
            case 2: {
                fragment = this.findFragment;
                break;
            }
            case 3: {
                fragment = this.meFragment;
                break;
            }
            default: {
                // Positions outside 0 to 3 yield null. The pager asks only for positions below
                // getCount.
                fragment = null;
                break;
            }
        }

        return fragment;
    }

}
