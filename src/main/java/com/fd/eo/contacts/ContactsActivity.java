/*
 * Shows a searchable list of all members, sorted by pinyin. A letter side bar jumps to a section,
 * and tapping a row opens the detail screen for that member. initData binds the views and wires
 * the listeners around an empty list and adapter, then calls getData. When the response arrives,
 * the list is refilled, each entry gets a sort letter, and the list is sorted and pushed to the
 * adapter. filterData runs on every edit of the search field and always filters from the full list
 * in mMembersEntities, so clearing the query brings every member back.
 */
package com.fd.eo.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.ContactsAdapter;
import com.fd.eo.contacts.slideBar.CharacterParser;
import com.fd.eo.contacts.slideBar.PinyinComparator;
import com.fd.eo.contacts.slideBar.SideBar;
import com.fd.eo.entity.MembersEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ContactsActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView sortListView;

    @BindView(R.id.sidrbar)
    SideBar sideBar;

    @BindView(R.id.dialog)
    TextView dialog;

    @BindView(R.id.search_et)
    EditText searchET;

    private ContactsAdapter adapter;

    /**
     * Full member list from the last fetch. The adapter is built on this same object, and getData
     * refills it in place rather than replacing it.
     */
    private LinkedList<MembersEntity> mMembersEntities;

    private PinyinComparator pinyinComparator;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts);
        // Must follow setContentView, or the annotated fields would find no views; every listener
        // below uses these fields.
        ButterKnife.bind(this);

        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("通讯录")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactsActivity.this.onBackPressed();
                    }
                });
        // Starts empty so the adapter can be built before the network response exists.
        mMembersEntities = new LinkedList<>();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's member id travels as "userId", the key ContactsDetailsActivity reads
                // in its initData.
                int userId = adapter.getItem(position).getId();
                Bundle bundle = new Bundle();
                bundle.putInt("userId",userId);
                toActivity(bundle,ContactsDetailsActivity.class);
            }
        });
        Collections.sort(mMembersEntities, pinyinComparator);
        adapter = new ContactsAdapter(this, mMembersEntities);
        sortListView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. The adapter returns -1
                // when no entry has that section, and then the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on each keystroke; the whole list is filtered again each time.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getData();
    }

    private void filterData(String filterStr) {
        List<MembersEntity> filterDateList = new ArrayList<MembersEntity>();
        // An empty query uses the full list itself, not a copy, so the sort below reorders
        // mMembersEntities in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mMembersEntities;
        } else {
            filterDateList.clear();
            for (MembersEntity friendModel : mMembersEntities) {
                String name = friendModel.getTrueName();
                // A member matches if the query appears anywhere in the name, or if the name's
                // spelling starts with the query. Both checks are case-sensitive, so a query of
                // "zh" matches a spelling "zhang" but "Zh" does not.
                if (name.indexOf(filterStr.toString()) != -1
                        || CharacterParser.getInstance().getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(friendModel);
                }
            }
        }

        // Sorting keeps members of the same letter together, so the adapter's section lookup still
        // lines up with the side bar.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    //获取通讯录全部数据
    private void getData() {
        // The anonymous TypeToken subclass keeps the full generic type LinkedList<MembersEntity>,
        // so JsonCallback can parse the JSON array into members; a plain class literal would lose
        // the element type.
        Type type = new TypeToken<LinkedList<MembersEntity>>() {
        }.getType();
        String url = Constants.SERVER + "DepartmentPerson";
        OkHttpUtils.get(url)
                .params("Token", token)
                .params("DanWeiId", "")
                .params("BuMenId", "")
                .execute(new JsonCallback<LinkedList<MembersEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Shown before the request goes out; both onResponse and onError dismiss
                        // it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<MembersEntity> membersEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        mMembersEntities.clear();
                        // Clear plus addAll keeps the list object the adapter holds, then replaces
                        // its contents.
                        mMembersEntities.addAll(membersEntities);
                        //给数据归类
                        for (MembersEntity membersEntity : mMembersEntities) {
                            //汉字转换成拼音
                            String pinyin = CharacterParser.getInstance().getSelling(membersEntity.getTrueName());
                            // The sort letter is the uppercased first character of the spelling.
                            // For example, a spelling "li" gives "L", which matches [A-Z], while
                            // one starting with a digit fails the check and gets "#". substring(0,
                            // 1) needs a spelling of at least one character.
                            String sortString = pinyin.substring(0, 1).toUpperCase();

                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                membersEntity.setSortLetters(sortString.toUpperCase());
                            } else {
                                membersEntity.setSortLetters("#");
                            }
                        }
                        // 根据a-z进行排序源数据
                        Collections.sort(mMembersEntities, pinyinComparator);
                        //更新列表数据
                        adapter.updateListView(mMembersEntities);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // A failed request shows the net_error string in a snackbar instead of
                        // changing the list.
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
