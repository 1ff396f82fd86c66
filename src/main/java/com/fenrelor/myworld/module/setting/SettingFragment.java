/*
 * Shows the system settings panel: it prints the app version, opens the help screen, and asks the
 * host SettingActivity to switch the shared container to the feedback panel. It also carries a
 * static helper that flattens a contact list into one delimited string and a helper that opens the
 * SMS composer with prefilled text.
 */
package com.fenrelor.myworld.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.ContactInfo;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.help.HelpActivity;
import com.fenrelor.myworld.utils.SystemUtil;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.List;

/**
 * @description : 系统设置界面
 **/
public class SettingFragment extends BaseFragment implements View.OnClickListener {
    private StrokeTextView stv_setting_version;
    private static final String TAG = "SettingFragment";

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ib_setting_help).setOnClickListener(this);
        view.findViewById(R.id.ib_setting_suggest).setOnClickListener(this);
        stv_setting_version = view.findViewById(R.id.stv_setting_version);

    }

    @Override
    protected void initData() throws NullPointerException {
        // Any failure while reading or showing the version is printed and swallowed, so the panel
        // still opens without a version label.
        try {
            stv_setting_version.setTexts(SystemUtil.getVersionName() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fetchData() {

    }

    /**
     * Joins contacts as name::number with ":::" between entries and none after the last; for
     * [(A,"1"),(B,"2")] the loop gives "A::1:::B::2". A null or empty list gives "".
     */
    public static String convertData(List<ContactInfo> infos) {
        String sendInfo = "";
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                ContactInfo info = infos.get(i);
                if (i == infos.size() - 1) {
                    sendInfo += info.getName() + "::" + info.getNumber();
                } else {
                    sendInfo += info.getName() + "::" + info.getNumber() + ":::";
                }
            }
        }
        return sendInfo;
    }

    private void sendMsg(String phone, String info) {
        // Targets the number through a smsto: URI and passes the text under the "sms_body" extra,
        // so the user sends it from the messaging app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", info);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_setting_help:
                openGameHelp();
                break;
            // The cast requires the host to be SettingActivity; the feedback panel then replaces
            // this one in the same container.
            case R.id.ib_setting_suggest:
                ((SettingActivity) getActivity()).showFragment(SettingActivity.FRAGMENT_SUGGEST);
                break;
        }
    }

    private void openGameHelp() {
        startAction(HelpActivity.class);
    }
}
