/*
 * Lets the user add or edit their delivery address on top of the shared form in
 * BaseAddressEditActivity. On creation it asks the server for the address list and, if the reply
 * carries an address, fills the form and remembers that address's id. Saving then branches on the
 * id: with no id a new address is posted, and with one the existing address is edited. Either
 * successful save shows a toast and closes the screen.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Address;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.AddAddressParam;
import com.ixrivo.ezu.http.dataobject.request.EditAddressParam;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.http.dataobject.response.AddressEntity;
import com.ixrivo.ezu.manager.RegionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 新增/修改地址
 */
public class AddressEditActivity extends BaseAddressEditActivity {

  /**
   * Id of the address loaded from the server. It is set only in fillAddress and stays null until
   * then, or when the reply has no address, which keeps every save on the create path.
   */
  private Integer addressId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_address_edit;
  }

  /**
   * The base form check calls this only after name, phone, all three regions and the detail
   * address have passed, so province, city and area are non-null here.
   */
  @Override
  protected void saveAddress(String name, String phone, String detailAddress) {

    if (addressId == null) {
      createAddress(name, phone, detailAddress);
    } else {
      updateAddress(name, phone, detailAddress);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // loadAddress fetches the stored address and fills the form. Until that reply arrives the
    // screen stays in create mode.
    loadAddress();
  }

  /**
   * Sets the title to match the mode. For an existing address it copies each non-empty field into
   * its input and puts the cursor at the end of the text.
   */
  private void fillAddress(Address address) {

    if (address == null) {
      setTitle("新增地址");
    } else {

      setTitle("修改地址");

      if (!TextUtils.isEmpty(address.getName())) {
        etName.setText(address.getName());
        etName.setSelection(etName.getText().length());
      }

      if (!TextUtils.isEmpty(address.getMobile())) {
        etPhone.setText(address.getMobile());
        etPhone.setSelection(etPhone.getText().length());
      }

      if (!TextUtils.isEmpty(address.getAddress())) {
        etAddress.setText(address.getAddress());
        etAddress.setSelection(etAddress.getText().length());
      }

      // Storing the id here is what turns a later save into an edit rather than a create.
      addressId = address.getId();

      // Region ids are resolved through RegionManager. The region line is shown only when all
      // three resolve, but the results are stored even if some are null, and in that case the form
      // check asks for a region again.
      province = RegionManager.getRegion(address.getProvinceId());
      city = RegionManager.getRegion(address.getCityId());
      area = RegionManager.getRegion(address.getAreaId());

      if (province != null && city != null && area != null) {
        tvRegion.setText(String.format("%s %s %s", province.getName(), city.getName(), area.getName()));
      }
    }
  }

  /**
   * Builds the edit request from the stored id and the selected regions, sending both the id and
   * the name of each level.
   */
  private void updateAddress(String name, String phone, String detailAddress) {

    EditAddressParam param = new EditAddressParam();
    param.id = addressId;
    param.name = name;
    param.mobile = phone;
    param.address = detailAddress;
    param.provinceId = province.getId();
    param.cityId = city.getId();
    param.areaId = area.getId();
    param.provinceName = province.getName();
    param.cityName = city.getName();
    param.areaName = area.getName();

    // The request runs on the AsyncExecutors pool, the wrapped reply is unwrapped, and errors pass
    // through ErrorResultMapper. handleResult runs on the main thread because of observeOn, so it
    // can show a toast and finish the activity.
    ApiClient.getApi()
      .editAddress(param)
      .map(new BaseEntityUnwrapper<String>())
      .onErrorResumeNext(new ErrorResultMapper<String>())
      .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new LifecycleCallback<String>(this) {
        @Override
        protected void handleResult(String result) {

          showToast("保存成功");
          finish();
        }
      });
  }

  /**
   * Same request shape as updateAddress but without an id, posted to addAddress; the success path
   * is identical.
   */
  private void createAddress(String name, String phone, String detailAddress) {
    AddAddressParam param = new AddAddressParam();
    param.name = name;
    param.mobile = phone;
    param.address = detailAddress;
    param.provinceId = province.getId();
    param.cityId = city.getId();
    param.areaId = area.getId();
    param.provinceName = province.getName();
    param.cityName = city.getName();
    param.areaName = area.getName();

    ApiClient.getApi()
      .addAddress(param)
      .map(new BaseEntityUnwrapper<String>())
      .onErrorResumeNext(new ErrorResultMapper<>())
      .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new LifecycleCallback<String>(this) {
        @Override
        protected void handleResult(String result) {

          showToast("保存成功");
          finish();
        }
      });
  }

  /**
   * Requests the address list with a default PageParam and passes the single address in the reply
   * to fillAddress, which treats a null address as create mode and sets the matching title.
   */
  private void loadAddress() {

    ApiClient.getApi()
      .addressList(new PageParam())
      .map(new BaseEntityUnwrapper<>())
      .onErrorResumeNext(new ErrorResultMapper<>())
      .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new LifecycleCallback<AddressEntity>(this) {
        @Override
        protected void handleResult(AddressEntity entity) {

          Address address = entity.getAddress();

          fillAddress(address);
        }
      });
  }
}
