/*
 * Form screen that either creates a new shipping address or edits an existing one, depending on
 * whether an "addressId" extra arrives in the launching Intent. initView builds the area picker
 * dialog, ties the default-address switch to myStatus and reads addressId. initData then asks the
 * server for the stored address and fills the form, but only when addressId is non-empty. The save
 * button runs checkInfo and then calls submitAddr or submitModify, which both read the same fields
 * plus myRegionId and myStatus. A server code of "0" on either submit sets RESULT_OK and closes
 * the screen.
 */
package com.ixleza.zqsnews.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.areaselect.RxAreaSelectDialog;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.AddressEntity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.SaveParameterUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.StringUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.widget.SwitchButton;

import retrofit2.Response;

public class AddaddrActivity extends BaseActivity {

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_receiver)
    EditText etReceiver;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.sb_default)
    SwitchButton sbDefault;
    /**
     * Area picker. Its result callback and modifyAddrInit are the two places that set myRegionId.
     */
    private RxAreaSelectDialog mDialog;

    /**
     * Region id sent with the address. It stays empty until an area is picked or an edited address
     * is loaded, and checkInfo refuses to save while it is empty.
     */
    String myRegionId = "";
    /**
     * Default-address flag, sent as "1" or "0". It starts at 1 and is set to 1 again when initView
     * switches sbDefault on.
     */
    int myStatus = 1;

    /**
     * Id of the address being edited. A null or empty value makes the screen add a new address
     * instead.
     */
    String addressId = "";

    @Override
    public void setTitleBarColor() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("添加收货地址")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_addaddr;
    }

    @Override
    public void initView() {
        mDialog = new RxAreaSelectDialog(this);
        mDialog.setAnimation(R.style.Dialog_Up_Animation);
        mDialog.setResultCallBack(new RxAreaSelectDialog.OnSelectedResultCallBack() {
            @Override
            public void onResult(String regionId, String provinceName, String cityName, String countyName, String vicinageName) {

                // From the selection, only the region id and the province name are kept; the city,
                // county and vicinage names are ignored.
                myRegionId = regionId;
                tvArea.setText(provinceName);
            }

        });
        sbDefault.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    myStatus = 1;
                } else {
                    myStatus = 0;
                }
            }
        });
        // Switching on after the listener is registered makes a new address default to status 1;
        // modifyAddrInit may later override this for an edited address.
        sbDefault.setChecked(true);

        // getStringExtra returns null when the extra is missing, and TextUtils.isEmpty treats null
        // the same as an empty id.
        addressId = getIntent().getStringExtra("addressId");
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(addressId)) {
            modifyAddrInit();
        }
    }

    @Override
    public void setListen() {

    }

    @OnClick({R.id.tv_area, R.id.tv_save})
    public void onViewClicked(View view) {
        // Ignores taps that come in quick succession, so the dialog is not opened twice and a save
        // is not submitted twice.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_area:
                mDialog.show();
                break;
            case R.id.tv_save:
                // An empty addressId chooses the create request; otherwise the update request is
                // sent.
                if (checkInfo()) {
                    if (TextUtils.isEmpty(addressId)) {
                        submitAddr();
                    } else {
                        submitModify();
                    }
                }
                break;
        }
    }

    /**
     * Checks the receiver, then that a phone number is present, then its format, then the region,
     * then the street. It stops at the first failure and shows a toast; any toast for a bad phone
     * format comes from StringUtils.isPhone. Values are trimmed, so a field holding only spaces
     * counts as empty.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(etReceiver.getText().toString().trim())) {
            ToastUtil.showShort(this, "请输入收货人");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showShort(this, "请输入手机号码");
            return false;
        }
        if (!StringUtils.isPhone(this, etPhone.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(myRegionId)) {
            ToastUtil.showShort(this, "请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(etAddr.getText().toString().trim())) {
            ToastUtil.showShort(this, "请输入详细地址");
            return false;
        }
        return true;
    }

    /**
     * 提交地址
     */
    private void submitAddr() {
        String consignee = etReceiver.getText().toString().trim();
        String address = etAddr.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String regionId = String.valueOf(myRegionId);
        // myStatus is always 0 or 1 here, so the request carries "0" or "1".
        String status = String.valueOf(myStatus);
        Log.i("submitAddr", "receiver:" + consignee + "  street=" + address);
        Task.getApiService().submitAddr(consignee, mobile, regionId, address, status).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    // The token header is stored before the code is checked, so it is saved even
                    // when the server rejects the address.
                    SaveParameterUtils.saveToken(response.raw().header("token"));
                    // Only code "0" counts as success. With any other code the form stays open and
                    // no message is shown. A null body throws inside the try and is only printed.
                    if ("0".equals(response.body().getCode())) {
                        ToastUtil.showShort(AddaddrActivity.this, response.body().getMessage());
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing happens on failure, so the form keeps what was typed.
            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 获取修改地址内容
     */
    private void modifyAddrInit() {

        Task.getApiService().modifyAddrInit(addressId).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {

                        // The result object is turned back into a string and parsed again with
                        // Gson into an AddressEntity.
                        AddressEntity addressEntity = GsonUtils.parseJSON(response.body().getResult().toString(), AddressEntity.class);

                        if (addressEntity != null) {
                            etReceiver.setText(addressEntity.getReceiver());
                            etPhone.setText(addressEntity.getMobile());
                            tvArea.setText(addressEntity.getRegionMergerName());
                            etAddr.setText(addressEntity.getStreet());
                            // Any status other than "1", including null, loads the address as not
                            // default. myStatus is set directly alongside the switch.
                            if ("1".equals(addressEntity.getStatus())) {
                                sbDefault.setChecked(true);
                                myStatus = 1;
                            } else {
                                sbDefault.setChecked(false);
                                myStatus = 0;
                            }
                            // Setting myRegionId lets the loaded address pass checkInfo without
                            // reopening the picker. Note that tvArea shows the merged region name
                            // here, not the province name the picker would show.
                            myRegionId = addressEntity.getRegionId();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });

    }

    /**
     * 提交修改地址
     */
    private void submitModify() {

        String consignee = etReceiver.getText().toString().trim();
        String address = etAddr.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String regionId = String.valueOf(myRegionId);
        String status = String.valueOf(myStatus);

        // Sends the same fields as submitAddr plus the address id. Unlike submitAddr, it shows the
        // server message for every response and stores no token header.
        Task.getApiService().submitModifyAddr(addressId, consignee, mobile, regionId, address, status).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    ToastUtil.showShort(AddaddrActivity.this, response.body().getMessage());
                    if ("0".equals(response.body().getCode())) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

}
