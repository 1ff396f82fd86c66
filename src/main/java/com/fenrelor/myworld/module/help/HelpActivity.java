package com.fenrelor.myworld.module.help;

import android.os.Bundle;

import com.fenrelor.myworld.api.IBaseApi;
import com.fenrelor.myworld.module.activities.ActivitiesActivity;
import com.fenrelor.myworld.module.activities.ActivitiesContentActivity;

/**
 * @description : 游戏帮助界面, the game's help page in the events' web page screen
 **/
public class HelpActivity extends ActivitiesContentActivity {
    public static final String HELPURL = IBaseApi.WEB + "/Views/help.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(ActivitiesActivity.ACTIVITYURL, HELPURL);
        super.onCreate(savedInstanceState);
    }
}
