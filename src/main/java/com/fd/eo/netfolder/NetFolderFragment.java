/*
 * Shows the contents of one remote document folder as a paged, pull-to-refresh list, and lets the
 * user open, view or delete its entries. initData reads the folder id from the arguments, and
 * loadData wires the list. loadData then requests page 1 through getDatas, which either replaces
 * the list or appends to it depending on the shared curpage counter. Tapping a folder stacks a new
 * instance of this fragment for that folder. Tapping an image opens PhotoActivity, and tapping
 * another supported file downloads it once into Constants.DOCUMENT_PATH and hands it to an
 * external viewer. Long-pressing an entry asks for confirmation, sends a delete request and
 * reloads page 1 on success.
 */
package com.fd.eo.netfolder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseFragment;
import com.fd.eo.PhotoActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.CloudDiskListAdapter;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.entity.CloudDiskEntity;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.netfolder.utils.MimeType;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class NetFolderFragment extends BaseFragment {
    /**
     * Argument key under which getInstance stores the folder id and initData reads it back.
     */
    private static final String ID = "id";

    private RecyclerView recyclerView;
    private CloudDiskListAdapter cloudDiskListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TipsDialog deleteTipsDialog;
    private NetFolderActivity netFolderActivity;
    /**
     * Folder id sent as DirID on every list request; stays 0 when the fragment has no arguments.
     */
    private int mID;
    /**
     * One-based page index shared by refresh, load-more and updateDatas; getDatas reads it to
     * decide between replacing and appending.
     */
    private int curpage;
    /**
     * Used both as the adapter's load-more page size and as the server's size parameter, so the
     * two agree on what a full page is.
     */
    private final int PAGE_SIZE = 20;
    private FragmentManager mFragmentManager;

    public NetFolderFragment() {
    }

    /**
     * Creates the fragment for one folder, passing the id through the arguments bundle so it is
     * available again when the fragment is recreated.
     */
    public static NetFolderFragment getInstance(int id) {
        NetFolderFragment frag = new NetFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ID, id);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_net_folder, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        netFolderActivity = (NetFolderActivity) mActivity;
        // The activity's fragment manager is used so that subfolder fragments replace this one
        // inside the activity's container.
        mFragmentManager = getActivity().getSupportFragmentManager();
        if(getArguments() != null){
            mID = getArguments().getInt(ID);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipe_refresh);
        // The adapter starts empty; the first getDatas call at the end of loadData fills it.
        cloudDiskListAdapter = new CloudDiskListAdapter(R.layout.item_cloud_disk, new LinkedList<CloudDiskEntity>());
        recyclerView = (RecyclerView) getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(cloudDiskListAdapter);
        // Must come after the RecyclerView is attached, because getFolderEmptyView reads the
        // RecyclerView's parent.
        cloudDiskListAdapter.setEmptyView(getFolderEmptyView(""));
        cloudDiskListAdapter.openLoadMore(PAGE_SIZE, true);
        cloudDiskListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                CloudDiskEntity cloudDiskEntity = cloudDiskListAdapter.getItem(i);
                String fileType = cloudDiskEntity.getFileType();
                int id = cloudDiskEntity.getID();
                // Folders open as a new instance of this fragment tagged with the folder id and
                // added to the back stack, so Back returns to the parent listing.
                if(fileType.equals("dir")){
                    // Updates the activity's current directory right away, before the child
                    // listing loads; the child later sets it again from its first entry.
                    netFolderActivity.setCurDirId(id);
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.setBreadCrumbTitle(cloudDiskEntity.getFileName());
                    ft.replace(R.id.container_fl,getInstance(id),String.valueOf(id));
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }else if(fileType.equals("png") || fileType.equals("jpg") || fileType.equals("gif")){
                    String imgUrl = cloudDiskListAdapter.getItem(i).getFilePathUrl();
                    // Drops the last two characters of the file URL before passing it to
                    // PhotoActivity under the "img" key.
                    String fujianStr = imgUrl.substring(0, imgUrl.length() - 2);
                    Bundle bundle = new Bundle();
                    bundle.putString("img", fujianStr);
                    toActivity(bundle, PhotoActivity.class);
                }else{
                    // Other types are opened only when CommonUtils.isFile accepts the extension;
                    // anything else is ignored on tap.
                    if( CommonUtils.isFile(fileType)){
                        String documentUrl = cloudDiskListAdapter.getItem(i).getFilePathUrl();
                        String documentName = cloudDiskListAdapter.getItem(i).getFileName();
                        downloadAndReadDocument(documentUrl,documentName,fileType);
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so getDatas replaces the whole list.
                curpage = 1;
                getDatas(mID);
            }
        });
        cloudDiskListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before the request; onError steps it back if the request
                // fails.
                curpage+=1;
                getDatas(mID);
            }
        });

        deleteTipsDialog = new TipsDialog(mActivity);
        cloudDiskListAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int i) {
                deleteTipsDialog.showTipsDialog("确定要删除吗？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        delete(cloudDiskListAdapter.getItem(i).getID() + "");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                return true;
            }
        });
        // Initial load of the first page once all listeners are in place.
        curpage =  1;
        getDatas(mID);

    }

    /**
     * Requests one page of the folder. Page 1 replaces the adapter's data and scrolls to the top.
     * Later pages are appended, or an empty page tells the adapter there is no more to load.
     */
    private void getDatas(long dirId){
        Type type = new TypeToken<LinkedList<CloudDiskEntity>>(){}.getType();
        String url = Constants.SERVER + "DocCenter";
        OkHttpUtils.get(url)
                .params("Token", Token)
                .params("pageindex", String.valueOf(curpage))
                .params("size", PAGE_SIZE + "")
                .params("DirID", String.valueOf(dirId))
                .execute(new JsonCallback<LinkedList<CloudDiskEntity>>(type) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<CloudDiskEntity> cloudDiskEntities, Request request,
                                           @Nullable Response response) {
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        if(curpage == 1){
                            cloudDiskListAdapter.setNewData(cloudDiskEntities);
                            if(cloudDiskEntities.size()>0){
                                // Takes the current directory id from the first returned entry, so
                                // an empty folder leaves the activity's value unchanged.
                                long dirId  = cloudDiskEntities.get(0).getDirID();
                                netFolderActivity.setCurDirId(dirId);
                            }

                            recyclerView.scrollToPosition(0);
                        }else{
                            if(cloudDiskEntities.size()>0){
                                cloudDiskListAdapter.notifyDataChangedAfterLoadMore(cloudDiskEntities, true);
                            }else{
                                cloudDiskListAdapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        // On a failed load-more, rolls curpage back so the next attempt asks for
                        // the same page, and stops the load-more footer. A failed page 1 leaves
                        // the existing list untouched.
                        if (curpage > 1) {
                            curpage--;
                            cloudDiskListAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        showErrorSnackbar(mActivity.getResources().getString(R.string.net_error));
                    }

                });
    }

    /**
     * Reuses a previously downloaded copy when a file with the same name already exists in the
     * document folder, otherwise downloads it there and then opens it.
     */
    private void downloadAndReadDocument(String url,final  String name, final String type){
            File documentFile = new File(Constants.DOCUMENT_PATH + "/" + name);
            // The name comes from server data. A name containing path segments such as "../x" can
            // resolve outside the document folder, and such files are refused before anything is
            // read or written.
            if (!isInsideFolder(new File(Constants.DOCUMENT_PATH), documentFile)) {
                showErrorSnackbar(getResources().getString(R.string.net_error));
                return;
            }
            if (documentFile.exists()) {
                openDocument(documentFile,type);
            } else {
                final File file = new File(Constants.DOCUMENT_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Connect timeout is 10 * 60 * 1000 = 600000 ms, ten minutes.
                OkHttpUtils.get(url)
                        .connTimeOut(10 * 60 * 1000)
                        .execute(new FileCallback(Constants.DOCUMENT_PATH, name) {

                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                showLoadingDialog();
                            }

                            @Override
                            public void onResponse(boolean isFromCache,  File file, Request request,
                                                   @Nullable Response response) {
                                dismissLoadingDialog();
                                openDocument(file,type);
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

    /**
     * Compares canonical paths, which resolves "..", ".", and symbolic links. A separator is added
     * to the base so that a sibling such as "/docs2/a" is not accepted as inside "/docs". If
     * either path cannot be resolved, the file is treated as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void openDocument(File file,String type){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        if(type.equals("txt")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.TXT);
        }else if(type.equals("ppt")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.PPT);
        }else if(type.equals("xls")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.XLS);
        }else if(type.equals("xlsx")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.XLSX);
        }else if(type.equals("doc")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.DOC);
        }else if(type.equals("docx")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.DOCX);
        }else if(type.equals("pdf")){
            intent.setDataAndType(Uri.fromFile(file), MimeType.PDF);
        }else {
            intent.setDataAndType(Uri.fromFile(file), "*/*");
        }
        startActivity(intent);
    }

    /**
     * Sends a request to the same DocCenter endpoint as the listing, with Action set to "0" and
     * the entry's id.
     */
    private void delete(String id) {
        String url = Constants.SERVER + "DocCenter";
        OkHttpUtils.get(url)
                .params("Token", Token)
                .params("ID", id)
                .params("Action", 0 + "")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request,
                                           @Nullable Response response) {
                        dismissLoadingDialog();
                        // The reply is parsed as a JSON array of ResultEntity and only the first
                        // element is read; success is signalled by a code equal to
                        // Constants.CODE_100.
                        Type type = new TypeToken<LinkedList<ResultEntity>>() {
                        }.getType();
                        ResultEntity resultEntity = new Gson().<LinkedList<ResultEntity>>fromJson(s, type)
                                .get(0);
                        if (resultEntity.getCode() == Constants.CODE_100) {
                            showDefaultSnackbar("删除成功!");
                            // Reloads from page 1 so the deleted entry disappears and paging
                            // restarts.
                            updateDatas();
                        } else {
                            showErrorSnackbar("删除失败!");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(mActivity.getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * Public entry point for reloading this folder from its first page, also used after a
     * successful delete.
     */
    public void updateDatas() {
        curpage =  1;
        getDatas(mID);
    }

    private View getFolderEmptyView(String txt) {
        // Uses the RecyclerView's parent only to supply layout parameters; the view is not
        // attached here.
        return mActivity.getLayoutInflater().inflate(R.layout.view_folder_empty, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void onCancelProgress() {

    }
}
