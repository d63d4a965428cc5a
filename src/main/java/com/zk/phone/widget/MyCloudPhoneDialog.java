/*
 * Shows a dialog that lists cloud phones with checkboxes. On confirm, it gathers the pad codes of
 * the checked items into a comma-joined string and a count, which the caller reads through getters
 * once the listener fires. Selection is kept on the beans themselves rather than in the views.
 * show needs a non-empty list; otherwise it returns a dialog that is never filled or shown.
 */
package com.zk.phone.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.bean.ZKPhonePageBean;
import com.dranerio.common.utils.ZKCommonRVDivider;
import com.dranerio.common.utils.ZKListUtils;
import com.dranerio.common.utils.ZKScreenUtils;
import com.dranerio.common.utils.ZKStringUtil;
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter;
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder;
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder;
import com.zk.phone.R;

import java.util.ArrayList;
import java.util.List;

public class MyCloudPhoneDialog {
    /**
     * Holds the same list object passed to setList, not a copy, so toggling selection changes the
     * caller's beans.
     */
    private List<ZKPhonePageBean> mList;
    private IOnClickListener mIOnClickListener;
    /**
     * Result of the latest confirm, stored just before the listener runs; it stays empty until the
     * first confirm.
     */
    private String selectedIds;
    private int selectCount;

    public MyCloudPhoneDialog() {
        mList = new ArrayList<>();
        selectedIds = "";
        selectCount = 0;
    }

    public MyCloudPhoneDialog setList(List<ZKPhonePageBean> tempList) {
        mList = tempList;
        return this;
    }

    public List<ZKPhonePageBean> getList() {
        return mList;
    }

    public Dialog show(Context context) {

        Dialog dialog = new Dialog(context, R.style.dialog3);

        // With an empty list the dialog is returned without content and without being shown.
        if (ZKListUtils.isEmpty(mList)) {
            return dialog;
        }

        dialog.setContentView(R.layout.dialog_my_cloud_phone);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the screen, e.g. 972 px on a 1080 px wide screen.
        params.width = (int) (ZKScreenUtils.getScreenWidth(context) * 0.9);
        window.setAttributes(params);

        RecyclerView rvMyPhoneList = dialog.findViewById(R.id.rvMyPhone);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        rvMyPhoneList.setLayoutManager(new LinearLayoutManager(context));
        ZKCommonRVDivider divider = new ZKCommonRVDivider(context, RecyclerView.VERTICAL, ZKScreenUtils.dp2px(context, 1),
                context.getColor(R.color.color_e8e8e8));
        divider.setDrawLast(false);
        rvMyPhoneList.addItemDecoration(divider);

        BaseBinderAdapter rvMyPhoneAdapter = new BaseBinderAdapter();
        rvMyPhoneAdapter.addItemBinder(ZKPhonePageBean.class, new QuickItemBinder<ZKPhonePageBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_my_cloud_phone;
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, ZKPhonePageBean phoneBean) {
                TextView tvPhoneName = baseViewHolder.itemView.findViewById(R.id.tvPhoneName);
                TextView tvPhoneDays = baseViewHolder.itemView.findViewById(R.id.tvPhoneDays);
                CheckBox cbSelect = baseViewHolder.itemView.findViewById(R.id.cbSelect);
                // Uses the display name, or padCode when the name is empty, passed through
                // getMaxString with 4.
                tvPhoneName.setText(ZKStringUtil.getMaxString(getPhoneName(phoneBean), 4));
                tvPhoneDays.setText("（" + phoneBean.getRemainDay() + "天）");
                cbSelect.setChecked(phoneBean.getSelect());

                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the bean's own flag and redraws the whole list; each bind sets the
                        // checkbox from the bean, so recycled rows show the right state.
                        phoneBean.setSelect(!phoneBean.getSelect());
                        rvMyPhoneAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }, null);
        rvMyPhoneAdapter.setList(mList);
        rvMyPhoneList.setAdapter(rvMyPhoneAdapter);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is saved before the listener is notified, so the listener reads fresh
                // values from getSelectedIds and getSelectCount.
                dialog.dismiss();

                List<String> selectedIDList = getSelectedIDList();
                // For example, checking two phones gives a count of 2 and their pad codes joined
                // by ','.
                String selectedIds = ZKListUtils.listToString(selectedIDList, ',');
                setSelectCount(selectedIDList.size());
                setSelectedIds(selectedIds);
                if (mIOnClickListener != null) {
                    mIOnClickListener.getMyCloudPhoneSelectedList();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Collects the padCode of every selected bean in list order, and returns a new empty list when
     * ZKListUtils reports the list as empty.
     */
    private List<String> getSelectedIDList() {

        if (ZKListUtils.isEmpty(mList)) {
            return new ArrayList<>();
        }

        List<String> listID = new ArrayList<>();
        for (ZKPhonePageBean bean : mList) {
            if (bean.getSelect()) {
                listID.add(bean.getPadCode());
            }
        }

        return listID;
    }

    public void setIOnClickListener(IOnClickListener iOnClickListener) {
        this.mIOnClickListener = iOnClickListener;
    }

    /**
     * Carries no arguments; implementations read the selection back from the dialog's getters.
     */
    public interface IOnClickListener {

        void getMyCloudPhoneSelectedList();
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * An empty or null name falls back to padCode.
     */
    private String getPhoneName(ZKPhonePageBean phoneBean) {
        if (TextUtils.isEmpty(phoneBean.getName())) {
            return phoneBean.getPadCode();
        } else {
            return phoneBean.getName();
        }
    }
}
