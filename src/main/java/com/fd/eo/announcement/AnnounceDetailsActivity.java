/*
 * Shows the detail screen for one announcement. It reads the announcement id from the launching
 * intent, requests that id from the GongGao endpoint, and fills the title, the decrypted HTML
 * content, the date, the unit name and an attachment grid. The fujians list is shared by reference
 * with DownFileAdapter, so the response refills it in place and notifies the adapter. Tapping an
 * attachment sends image files to downFile and any other file to downloadAndReadDocument.
 */
package com.fd.eo.announcement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.DownFileAdapter;
import com.fd.eo.entity.AnnouncementDeatasEneity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.view.FixedGridView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AnnounceDetailsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.content_tv)
    TextView contentTV;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.file_gv)
    FixedGridView fileGV;
    private TitleBuilder mTitleBuilder;
    private int id;
    private DownFileAdapter mDownFileAdapter;
    /**
     * Attachment names parsed from the response. The same instance backs mDownFileAdapter, so it
     * must be changed in place, not reassigned.
     */
    private ArrayList<String> fujians;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announce_details);
        // Must run after setContentView so the bound fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);

        // The launching intent must carry extras with an int "id"; the list fragments supply it on
        // item click.
        id = getIntent().getExtras().getInt("id");

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setBackImageVisible(true).setMiddleTitleText("公告详情").setLeftTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        fujians = new ArrayList<>();
        mDownFileAdapter = new DownFileAdapter(this, fujians);
        fileGV.setAdapter(mDownFileAdapter);
        fileGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fujianStr = fujians.get(position);
                if(CommonUtils.isImage(fujianStr)){
                    downFile(fujianStr);
                }else {
                    downloadAndReadDocument(fujianStr);
                }
            }
        });

        getGongGaoDetails();
    }

    private void getGongGaoDetails(){
        Type type = new TypeToken<LinkedList<AnnouncementDeatasEneity>>() {
        }.getType();

        String url = Constants.SERVER + "GongGao";
        OkHttpUtils.get(url).params("ID", "" + id)
                .params("Token", token)
                .execute(new JsonCallback<LinkedList<AnnouncementDeatasEneity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog is shown when the request starts and dismissed in both
                        // onResponse and onError.
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<AnnouncementDeatasEneity> announcementDeatasEneitys, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Only the first element of the returned list is used, and its ID replaces
                        // the one taken from the intent.
                        AnnouncementDeatasEneity deatasEneity = announcementDeatasEneitys.get(0);
                        id = deatasEneity.getID();
                        // 300: no data for this announcement
                        if(deatasEneity.getCode() == Constants.CODE_300){
                            showDefaultSnackbar(getResources().getString(R.string.no_more_txt));
                        }else {
                            // Any exception here, such as a failed decrypt, skips the remaining
                            // setters: if decrypt throws, the title is set but content, date and
                            // name stay blank.
                            try {
                                titleTV.setText(deatasEneity.getTitleStr());
                                String content = DESUtils.decrypt(deatasEneity.getContentStr());
                                contentTV.setText(Html.fromHtml(content));
                                // Keeps the part before "T", so a time string shaped like
                                // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd.
                                dateTV.setText(deatasEneity.getTimeStr().split("T")[0]);
                                nameTV.setText(deatasEneity.getDanWeiName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Cleared before parsing so a reload never keeps attachments from an
                            // earlier response; an empty FuJian leaves the grid empty.
                            fujians.clear();
                            String fuJian = deatasEneity.getFuJian();
                            if(!CommonUtils.isEmpty(fuJian)){
                                String[] fujianStrs;
                                // "||" takes priority as the separator. "a.jpg||b,c.doc" yields
                                // a.jpg and b,c.doc, while "a.jpg,b.doc" is split on commas into
                                // a.jpg and b.doc.
                                if(fuJian.contains("||")){
                                    fujianStrs = fuJian.split("\\|\\|");
                                }else {
                                    fujianStrs = fuJian.split(",");
                                }

                                for (String fj : fujianStrs) {
                                    fujians.add(fj);
                                }
                            }
                            // Runs even when no attachments were parsed, so the grid is redrawn
                            // empty.
                            mDownFileAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
