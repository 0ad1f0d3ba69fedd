/*
 * Lists the user's friends from a local SQLite table, gives the adapter an alphabet indexer, and
 * opens the phone contacts screen. On first view creation it opens contacts.db3 and, if a user is
 * stored, fills the list from the table at once. Each onResume asks GetMyFriendListEngine for the
 * friend list. When that engine answers, whatever the status, refreshData rereads the local table.
 * Results from DeleteFriendEngine also arrive in onRetContent and, on success, start another load,
 * while the cursor behind the indexer is kept open in mIndexerCursor for the adapter to use.
 */
package com.seltenor.sdny.doctor.me;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.MyFriendListRVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DeleteFriendEngine;
import com.seltenor.sdny.doctor.engine.GetMyFriendListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.widgets.NFRecyclerView;
import com.seltenor.sdny.doctor.widgets.TViewUtil;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

public class MyFriendsFragment extends BaseFrament implements
        RetContentListener {
    /**
     * Layout ids that initUI copies into rvList, so they must be set before the view is first
     * created.
     */
    public int header;
    public int content;
    public ScrollView outer;
    private View mContainerView;
    private NFRecyclerView rvList;
    private LinearLayout ll_MobileContacts;
    private LinearLayout EmptyList;
    private List<ContactsBean> mContactsList;
    private MyFriendListRVAdapter mAdapter;
    private LoginBean mLoginBean;
    private GetMyFriendListEngine myFriendListEngine;
    private MDatebaseHelper mDbHelper;
    private SQLiteDatabase db;
    /**
     * Section labels for the indexer: "#" first, then A to Z, 27 sections in all.
     */
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private AlphabetIndexer indexer;
    /**
     * Cursor that the current indexer reads from; it stays open until a later non-empty query
     * replaces it.
     */
    private Cursor mIndexerCursor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and initialised once, and later calls reuse it together with the
        // open database.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(R.layout.fragment_me_friends,
                    container, false);
            initUI();
            initData();
            initListener();
        }
        // Detaches a view kept from an earlier pass, because Android will not add a view that
        // already has a parent.
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }

        return mContainerView;
    }

    private void initUI() {
        outer = (ScrollView) getParentFragment().getView().findViewById(
                R.id.outer);
        rvList = (NFRecyclerView) mContainerView.findViewById(R.id.rv_list);
        ll_MobileContacts = (LinearLayout) mContainerView.findViewById(R.id.ll_MobileContacts);
        EmptyList = (LinearLayout) mContainerView.findViewById(R.id.EmptyList);
        rvList.parentScrollView = outer;
        rvList.HeaderId = header;
        rvList.ContentContainerId = content;
    }

    private void initData() {
        // Opens or creates contacts.db3 at version 1 through MDatebaseHelper, and the writable
        // handle stays in db for all later queries.
        mDbHelper = new MDatebaseHelper(mParentActivity, "contacts.db3", null, 1);
        db = mDbHelper.getWritableDatabase();
        mContactsList = new ArrayList<>();
        mAdapter = new MyFriendListRVAdapter(mContactsList, mParentActivity);
        mAdapter.setFragment(this);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(mAdapter);
        mLoginBean = SpHelper.getUser(mParentActivity);
        myFriendListEngine = new GetMyFriendListEngine(
                mParentActivity);
        myFriendListEngine.setRetContentListener(this);
        // The table is read at once so stored friends show before the network answer, and with no
        // user the list stays empty.
        if (mLoginBean != null) {
            refreshData();
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void msgReceive2(String s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {

        if (mLoginBean == null) {
            // With no user the TViewUtil empty view is bound to the list and no request is made.
            TViewUtil.EmptyViewBuilder.getInstance(mParentActivity).bindView(rvList);
            return;
        }

        if (NetStatus.checkNet(mParentActivity)) {
            // The answer arrives in onRetContent, which reloads from the local table, and no
            // progress dialog is shown here.
            myFriendListEngine.getMyFriendList(
                    mLoginBean.getUserId(), "GET");
        } else {
            String error = mParentActivity.getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, error, Toast.LENGTH_SHORT).show();
        }

    }

    private void refreshData() {
        // Refills the list the adapter was built with, then notifies the adapter.
        mContactsList.clear();
        mContactsList.addAll(getMyFriendList());
        if (mContactsList.size() == 0) {
            // An empty result sets the no_friend icon on the shared TViewUtil empty-view builder.
            TViewUtil.EmptyViewBuilder.getInstance(mParentActivity).setIconDrawable(
                    mParentActivity.getResources().getDrawable(R.drawable.no_friend));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        ll_MobileContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mParentActivity, MobileContactsActivity.class);
                startActivity(intent);
            }
        });
    }

    protected List<ContactsBean> getMyFriendList() {
        Cursor mCousor = DbManager.getDbManager().searchFriendListData(db);
        // An indexer is built only for a non-empty cursor, on its column at index 1 with the
        // labels in alphabet, so an empty result leaves the adapter's earlier indexer and cursor
        // in place.
        if (mCousor.getCount() != 0) {
            indexer = new AlphabetIndexer(mCousor, 1, alphabet);
            mAdapter.setIndexer(indexer);
            // The old indexer cursor is closed only after the adapter has the new indexer, so the
            // adapter is not left with an indexer on a closed cursor.
            if (mIndexerCursor != null) {
                mIndexerCursor.close();
            }
            mIndexerCursor = mCousor;
        }
        List<ContactsBean> mList = new ArrayList<>();
        // Columns are looked up by name on each row, and each row becomes one ContactsBean in
        // cursor order.
        while (mCousor.moveToNext()) {
            String label = mCousor.getString(mCousor.getColumnIndex("label"));
            String name = mCousor.getString(mCousor.getColumnIndex("name"));
            String head = mCousor.getString(mCousor.getColumnIndex("head"));
            String userId = mCousor.getString(mCousor.getColumnIndex("userId"));
            String mobile = mCousor.getString(mCousor.getColumnIndex("mobile"));
            ContactsBean mDataTmp = new ContactsBean();
            mDataTmp.setLabel(label);
            mDataTmp.setName(name);
            mDataTmp.setHead(head);
            mDataTmp.setUserId(userId);
            mDataTmp.setMobile(mobile);
            mList.add(mDataTmp);
        }
        // The cursor is closed here only when it was not kept for the indexer, which happens when
        // the query returned no rows.
        if (mCousor != mIndexerCursor) {
            mCousor.close();
        }
        return mList;
    }

    @Override
    protected void onPositive(int eventType) {
        super.onPositive(eventType);
        // Event type 888 opens LoginActivity and finishes the host activity.
        if (eventType == 888) {
            Intent intentLogin = new Intent();
            intentLogin.setClass(mParentActivity, LoginActivity.class);
            startActivity(intentLogin);
            mParentActivity.finish();
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> cls, T bean) {
        // Both statuses call refreshData, so the list is reread from the table whatever the engine
        // reports.
        if (cls == GetMyFriendListEngine.class && bean.getStatus() == 1) {
            refreshData();
        } else if (cls == GetMyFriendListEngine.class && bean.getStatus() != 1) {
            refreshData();
        }

        // A successful delete shows a toast and starts a new server load, which in turn rereads
        // the table.
        if (cls == DeleteFriendEngine.class && bean.getStatus() == 1) {
            Toast.makeText(mParentActivity, "删除成功", Toast.LENGTH_SHORT)
                    .show();
            loadData();
        } else if (cls == DeleteFriendEngine.class && bean.getStatus() != 1) {
            Toast.makeText(mParentActivity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
