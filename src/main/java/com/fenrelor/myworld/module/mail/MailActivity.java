/*
 * Shows two tabs, private messages and system notices, in one container and switches between them
 * with hide/show instead of replacement. Each fragment is created on first use and added with a
 * tag. After the activity is recreated, onCreate looks the fragments up by those tags so they are
 * reused. The message tab is shown first; the close button finishes the activity.
 */
package com.fenrelor.myworld.module.mail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.module.mail.message.MessageFragment;
import com.fenrelor.myworld.module.mail.system.SystemFragment;

public class MailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int FRAGMENT_MESSAGE = 1;//私信
    private static final int FRAGMENT_SYSTEM = 2;//系统通知
    private FragmentManager fragmentManager;
    /**
     * Index of the tab last passed to showFragment.
     */
    private int position;
    private Fragment messageFragment, systemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the tabs it held; they are reused, not added again.
        messageFragment = fragmentManager.findFragmentByTag("message");
        systemFragment = fragmentManager.findFragmentByTag("system");
        // Runs after the tag lookups, so restored fragments are shown rather than added a second
        // time.
        showFragment(FRAGMENT_MESSAGE);
        findViewById(R.id.ib_mail_close).setOnClickListener(this);
        findViewById(R.id.mib_mail_message).setOnClickListener(this);
        findViewById(R.id.mib_mail_system).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_mail_close:
                finish();
                break;
            case R.id.mib_mail_message:
                showFragment(FRAGMENT_MESSAGE);
                break;
            case R.id.mib_mail_system:
                showFragment(FRAGMENT_SYSTEM);
                break;
        }
    }

    /**
     * Hides both tabs and then shows or adds the chosen one, all in one transaction. For example,
     * the first tap on system finds systemFragment null, creates it and adds it; later taps only
     * show it. An index other than 1 or 2 commits a transaction that only hides.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft); //隐藏所有Fragment
        position = index;
        switch (index) {
            case FRAGMENT_MESSAGE: {
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    // This tag must match the findFragmentByTag call in onCreate for the fragment
                    // to be recovered.
                    ft.add(R.id.fl_mail_content, messageFragment, "message");
                } else ft.show(messageFragment);
            }
            break;
            case FRAGMENT_SYSTEM: {
                if (systemFragment == null) {
                    systemFragment = new SystemFragment();
                    ft.add(R.id.fl_mail_content, systemFragment, "system");
                } else ft.show(systemFragment);
            }
            break;
        }
        ft.commit();
    }

    /**
     * A tab that was never created is still null and is skipped.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (messageFragment != null) ft.hide(messageFragment);
        if (systemFragment != null) ft.hide(systemFragment);
    }

}
