/*
 * Provides the shared address form. Subclasses supply the layout and the save action, while this
 * class binds the name, phone, region and address views, lets the user pick a province, city and
 * district, and validates the form. A tap on the region row loads the region tree through
 * RegionManager and opens a bottom-sheet picker whose selection fills province, city and area. A
 * tap on OK runs the checks and passes the raw text to saveAddress only when every check passes.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Region;
import com.ixrivo.ezu.helper.RegionPicker;
import com.ixrivo.ezu.manager.RegionManager;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;

public abstract class BaseAddressEditActivity extends TitleBarActivity {

  @BindView(R.id.et_name)
  EditText etName;

  @BindView(R.id.et_phone)
  EditText etPhone;

  @BindView(R.id.tv_region)
  TextView tvRegion;

  @BindView(R.id.et_address)
  EditText etAddress;

  @BindView(R.id.ff_region)
  FrameLayout ffAddress;

  /**
   * The current region selection, set by the picker or by a subclass; all three must be non-null
   * before saveAddress is called.
   */
  protected Region province;
  protected Region city;
  protected Region area;

  protected abstract int getLayoutId();

  protected abstract void saveAddress(String name, String phone, String detailAddress);

  /**
   * Layout inflation and view binding happen here, so subclasses must call super.onCreate before
   * touching any bound view.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    ButterKnife.bind(this);
  }

  @OnClick({
    R.id.ff_region,
    R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_ok:
        // validateAndSave validates the form and saves only if every check passes.
        validateAndSave();
        break;
      case R.id.ff_region: {
        pickAddress(view);
        break;
      }
    }
  }

  /**
   * Shows the picker in a bottom sheet anchored at the tapped view and starting from the given
   * region tree. A selection overwrites all three levels and rewrites the region label.
   */
  private void pickRegion(final View view, final Region region) {

    hideKeyboard();

    DialogHandle.showBottomSheet(this, view, R.layout.bottomsheet_pick_address, new DialogHandle.ShowCallback() {
      @Override
      public void onShow(DialogHandle dialogHandle, View view) {
        RegionPicker picker = new RegionPicker(new RegionPicker.RegionSelectListener() {
          @Override
          public void onRegionSelected(Region selectedProvince, Region selectedCity, Region selectedDistrict) {

            province = selectedProvince;
            city = selectedCity;
            area = selectedDistrict;

            tvRegion.setText(String.format("%s %s %s", province.getName(), city.getName(), area.getName()));
          }
        });

        picker.show(dialogHandle, view, region);
        // Called after show so the picker opens on the current selection; levels that are still
        // null are passed as they are.
        picker.setSelected(province, city, area);
      }
    });
  }

  /**
   * The checks run in order and stop at the first failure with a toast: name, phone present, phone
   * exactly 11 characters, all three regions, then detail address. For example, a 10-character
   * phone gets 请填写正确的联系人电话. The text is not trimmed, so a name made only of spaces passes.
   */
  private void validateAndSave() {

    String name = etName.getText().toString();
    String phone = etPhone.getText().toString();
    String detailAddress = etAddress.getText().toString();

    if (TextUtils.isEmpty(name)) {
      showToast("请填写收货人姓名");
    } else if (TextUtils.isEmpty(phone)) {
      showToast("请填写联系人电话");
    } else if (phone.length() != 11) {
      showToast("请填写正确的联系人电话");
    } else if (TextUtils.isEmpty(phone)) {
      showToast("请填写联系人电话");
    } else if (province == null || city == null || area == null) {
      showToast("请选择所在地区");
    } else if (TextUtils.isEmpty(detailAddress)) {
      showToast("请填写地址");
    } else {
      saveAddress(name, phone, detailAddress);
    }
  }

    /**
     * Region data arrives through a callback, so the sheet opens only once RegionManager supplies
     * the root region.
     */
    public void pickAddress(final View view) {
        RegionManager.requestRegions( new RegionManager.RegionCallback() {
      @Override
      public void onRegionLoaded(Region chinaRegion) {
        pickRegion(view, chinaRegion);
      }
    } );
  }
}
