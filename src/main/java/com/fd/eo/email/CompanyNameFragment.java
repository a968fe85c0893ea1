package com.fd.eo.email;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CompanyNameFragment extends BaseFragment {
    private RecyclerView rv;
    private EmailMembersAdapter membersAdapter;
    public static final String TAG = CompanyNameFragment.class.getSimpleName();
    private MembersActivity membersActivity;

    public CompanyNameFragment() { }
    public static Fragment newInstance() {
        return new CompanyNameFragment();
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void loadData() {
        super.loadData();
        membersActivity = (MembersActivity) getActivity();
        rv = getView(R.id.rv);
        membersAdapter = new EmailMembersAdapter(R.layout.item_text, new LinkedList<MembersEntity>());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(membersAdapter);
        membersAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                membersActivity.onDanweiCallBack(membersAdapter.getItem(i).getId(), membersAdapter.getItem(i).getDanWeiName());
            }
        });

        getData();
    }

    private void getData() {
        Type type = new TypeToken<LinkedList<MembersEntity>>(){}.getType();
        String url = Constants.SERVER + "DepartmentPerson";
        OkHttpUtils.get(url)
                .params("Token", Token)
                .execute(new JsonCallback<LinkedList<MembersEntity>>(type) {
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
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    @Override
    public void onCancelProgress() {

    }

}
