/*
 * Runs a three-step picker: a unit list at tab 0, a department list at tab 1 and a member list at
 * tab 2, switched through FragmentNavigator with MembersFragmentAdapter. Each fragment calls back
 * into this activity, which stores the chosen unit or department id, moves to the next tab and
 * asks that fragment to reload. MemberNameFragment reads those ids through the getters. The back
 * control steps one tab back and clears the fragment being left. On the member tab the right title
 * text acts as a done button and returns the joined names as the activity result.
 */
package com.fd.eo.email;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.fragmentnavigator.FragmentNavigator;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class MembersActivity extends BaseActivity {
    private FragmentNavigator mNavigator;
    private int departID, danweiID;
    private TitleBuilder mTitleBuilder;
    /**
     * Comma-joined names of the checked members, rebuilt by onMemberCallBack. It is set to empty
     * when leaving the member tab.
     */
    private String memberNames;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emmbers);
        ButterKnife.bind(this);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setBackImageVisible(true).setMiddleTitleText("选择联系人")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 0 leaves the activity. Positions 1 and 2 clear the current
                        // fragment and show the previous tab.
                        int currentPosition = mNavigator.getCurrentPosition();
                        DepartmentNameFragment departmentNameFragment;
                        MemberNameFragment memberNameFragment;
                        switch (currentPosition) {
                            case 0:
                                finishActivity();
                                break;
                            case 1:
                                departmentNameFragment = (DepartmentNameFragment)
                                        mNavigator.getCurrentFragment();
                                // Clearing before the switch means the list shows no stale rows if
                                // this step is reached again.
                                departmentNameFragment.clear();
                                setCurrentTab(currentPosition - 1);
                                mTitleBuilder.setRightText("");
                                break;
                            case 2:
                                memberNameFragment = (MemberNameFragment) mNavigator
                                        .getCurrentFragment();
                                memberNameFragment.clear();
                                // Keeps the string in line with the now empty selection in the
                                // fragment.
                                memberNames = "";
                                setCurrentTab(currentPosition - 1);
                                mTitleBuilder.setRightText("");
                                break;
                        }
                    }
                });

        // The navigator must exist before setCurrentTab, which calls into it.
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), new
                MembersFragmentAdapter(), R.id.container_fl);
        setCurrentTab(0);
    }

    private void setCurrentTab(int position) {
        mNavigator.showFragment(position);
    }

    public void onDanweiCallBack(int danweiId, String name) {
        showDefaultSnackbar(name);
        // The id is stored before the fragment's getData call below.
        setDanweiID(danweiId);
        setCurrentTab(1);
        Fragment currentFragment = mNavigator.getCurrentFragment();
        // getCurrentFragment can return null. In that case no explicit reload is made here.
        if (currentFragment != null) {
            DepartmentNameFragment departmentNameFragment = (DepartmentNameFragment)
                    currentFragment;
            departmentNameFragment.getData();
        }

        mTitleBuilder.setRightText("");
    }

    public void onDepartCallBack(int departId, String name) {
        showDefaultSnackbar(name);
        setDepartID(departId);
        // departID is set first because MemberNameFragment.getData reads it through getDepartID.
        setCurrentTab(2);
        Fragment currentFragment = mNavigator.getCurrentFragment();
        if (currentFragment != null) {
            MemberNameFragment memberNameFragment = (MemberNameFragment) currentFragment;
            memberNameFragment.getData();
        }

        // The right text is set only on this step, and the back handler blanks it again on
        // leaving.
        mTitleBuilder.setRightText("完成");
        mTitleBuilder.setRightTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name string means nothing is checked, so the result is refused with a
                // message.
                if (CommonUtils.isEmpty(memberNames)) {
                    showErrorSnackbar("请先选择收件人！");
                } else {
                    // The extra is keyed "ids" but carries the comma-joined names.
                    setResult(Constants.RESULT_CODE_MEMBERS_CHECK, new Intent().putExtra("ids", memberNames));
                    finishActivity();
                }
            }
        });
    }

    /**
     * Joins the map values in iteration order. Example: {2=Li, 0=Wang} builds "Li,Wang," and then
     * trims it to "Li,Wang". An empty map gives "".
     */
    public void onMemberCallBack(LinkedHashMap<Integer, String> members) {
        String names = "";
        for (Map.Entry entry : members.entrySet()) {
            names += entry.getValue() + ",";
        }
        // Without this guard, an empty map would reach substring(0, -1) and throw.
        if (names.length() > 0) {
            names = names.substring(0, names.length() - 1);
        }
        memberNames = names;


    }

    /**
     * Read by MemberNameFragment.getData to build its request.
     */
    public int getDepartID() {
        return departID;
    }

    public void setDepartID(int departID) {
        this.departID = departID;
    }


    public void setDanweiID(int danweiID) {
        this.danweiID = danweiID;
    }

    public int getDanweiID() {
        return danweiID;
    }
}
