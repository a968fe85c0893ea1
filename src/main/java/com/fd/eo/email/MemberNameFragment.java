/*
 * Shows the people of one department as a checkable list and reports the checked names to the
 * hosting MembersActivity. onAttach keeps the host activity, and loadData builds the list with an
 * empty adapter. It also creates a map of checked positions to names, hands that map to the
 * adapter, and then fetches the data. getData reads the unit and department ids from the activity,
 * requests DepartmentPerson and replaces the adapter's rows with the result. Each checkbox change
 * updates the map and pushes the whole map back to the activity. clear empties both the map and
 * the rows.
 */
package com.fd.eo.email;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseFragment;
import com.fd.eo.R;
import com.fd.eo.adapter.EmailMembersAdapter;
import com.fd.eo.entity.MembersEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MemberNameFragment extends BaseFragment {

    /**
     * Returned by MembersFragmentAdapter.getTag for position 2.
     */
    public static final String TAG = MemberNameFragment.class.getSimpleName();

    private RecyclerView rv;
    /**
     * Given to the adapter first. After a successful fetch the adapter holds the response list
     * instead, and clear hands this emptied list back to it.
     */
    private LinkedList<MembersEntity> mMembersEntities;
    private EmailMembersAdapter membersAdapter;
    /**
     * Checked rows keyed by adapter position. LinkedHashMap keeps insertion order, so names come
     * out in the order they were checked. The same map object is passed to the adapter through
     * setChecked.
     */
    private LinkedHashMap<Integer, String> members;
    private MembersActivity membersActivity;
    private int danweiID, departID;

    public static Fragment newInstance() {
        return new MemberNameFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity, and getData and
        // the checkbox handler both call back into it.
        membersActivity = (MembersActivity) context;
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void loadData() {
        super.loadData();
        rv = (RecyclerView) getView(R.id.rv);
        mMembersEntities = new LinkedList<MembersEntity>();
        membersAdapter = new EmailMembersAdapter(R.layout.item_text, mMembersEntities);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(membersAdapter);
        members = new LinkedHashMap<>();
        // The map must exist before this call, because the adapter receives this object and not a
        // copy made later.
        membersAdapter.setChecked(members);

        membersAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                MembersEntity membersEntity = (MembersEntity) baseQuickAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.checkbox:
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            // Example: checking row 0 and then row 2 gives {0=A, 2=B}, and
                            // unchecking row 0 leaves {2=B}. Keys are list positions, so they only
                            // match rows while the list is unchanged.
                            members.put(i, membersEntity.getTrueName());
                        } else {
                            members.remove(i);
                        }
                        // The full map is sent each time, so the activity rebuilds its name string
                        // from scratch instead of patching it.
                        membersActivity.onMemberCallBack(members);
                        break;
                }
            }
        });
        getData();
    }

    public void getData() {

        // Ids are read on every call, so the activity has to store the new department before this
        // runs.
        danweiID = membersActivity.getDanweiID();
        departID = membersActivity.getDepartID();
        // The anonymous TypeToken subclass keeps the generic LinkedList<MembersEntity> type, which
        // erasure would otherwise drop, so the callback can parse the JSON into it.
        Type type = new TypeToken<LinkedList<MembersEntity>>() {
        }.getType();
        String url = Constants.SERVER + "DepartmentPerson";
        // Int ids become strings by concatenation with an empty string. Token is the field
        // inherited from BaseFragment.
        OkHttpUtils.get(url).params("Token", Token).params("DanWeiId", danweiID + "")
                .params("BuMenId", departID + "").execute(new JsonCallback<LinkedList<MembersEntity>>(type) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, LinkedList<MembersEntity> membersEntities, Request request, @Nullable Response response) {
                dismissLoadingDialog();
                membersAdapter.setNewData(membersEntities);
            }


            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // The dialog is dismissed on both the success path and the error path, so it
                // closes whichever way the request ends.
                dismissLoadingDialog();
                showErrorSnackbar(getResources().getString(R.string.net_error));

            }
        });
    }

    /**
     * The caller in MembersActivity also resets its joined name string, so the selection and the
     * string stay in step.
     */
    public void clear() {
        members.clear();
        mMembersEntities.clear();
        membersAdapter.setNewData(mMembersEntities);
    }

    @Override
    public void onCancelProgress() {

    }
}
