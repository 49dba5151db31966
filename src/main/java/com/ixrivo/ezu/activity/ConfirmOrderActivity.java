/*
 * Shows the rental item and payment plan passed in by the caller, collects a delivery address, an
 * emergency contact with relation and agreement consent, then creates an order and pays for it.
 * onCreate reads the extras, fills the goods section and loads the agreement list, while onResume
 * reloads the default address whenever the user is logged in. A tap on btn_ok runs submitOrder,
 * which validates the form and creates the order; payAtOnce then fetches payment details,
 * showPaySheet offers the payment types, and payByAlipay pays and checks the result with the
 * server. The orderEntity field is shared state: once an order exists, later taps reuse it instead
 * of creating another. Every request uses the same chain: unwrap the response, map errors, run on
 * the app executor and deliver to a LifecycleCallback on the main thread.
 */
package com.ixrivo.ezu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Address;
import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.dataobject.Region;
import com.ixrivo.ezu.helper.PaymentPopup;
import com.ixrivo.ezu.helper.RelationPicker;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.AlipayCheckParam;
import com.ixrivo.ezu.http.dataobject.request.AlipayCreateParam;
import com.ixrivo.ezu.http.dataobject.request.CreateOrderParam;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.http.dataobject.request.PayAtOnceParam;
import com.ixrivo.ezu.http.dataobject.response.AddressEntity;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.http.dataobject.response.OrderEntity;
import com.ixrivo.ezu.http.dataobject.response.PayAtOnceEntity;
import com.ixrivo.ezu.http.dataobject.response.RawEntity;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.RegionManager;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.util.AlipayHelper;
import com.ixrivo.ezu.util.LogUtil;
import com.ixrivo.ezu.util.PermissionHelper;
import com.ixrivo.ezu.util.TagLayoutHelper;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.view.MyScrollView;
import com.sylatix.module.common.view.TinyTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ConfirmOrderActivity extends TitleBarActivity {
	private static final String TAG = "ConfirmOrderActivity";
	/**
	 * Request code for the contact picker; onActivityResult handles only results that carry this
	 * code.
	 */
	private static final int REQUEST_PICK_CONTACT = 1;

	@BindView(R.id.iv_logo)
	ImageView ivLogo;
	@BindView(R.id.tv_name)
	TinyTextView tvName;
	@BindView(R.id.ll_spec)
	LinearLayout llSpec;
	@BindView(R.id.btn_ok)
	Button btnOk;
	@BindView(R.id.tv_attach_type)
	TextView tvAttachType;
	@BindView(R.id.tv_finance_value)
	TextView tvFinanceValue;
	@BindView(R.id.tv_worth_price)
	TextView tvWorthPrice;
	@BindView(R.id.tv_month_rent_money)
	TextView tvMonthRentMoney;
	@BindView(R.id.tv_month_amount)
	TextView tvMonthAmount;
	@BindView(R.id.tv_month_rent_money_1)
	TextView tvMonthRentMoney1;
	@BindView(R.id.tv_first_pay)
	TextView tvFirstPay;
	@BindView(R.id.card_has_address)
	CardView cardHasAddress;
	@BindView(R.id.tv_contact)
	TextView tvContact;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.ll_phone)
	LinearLayout llPhone;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.ll_relation)
	LinearLayout llRelation;
	@BindView(R.id.tv_relation)
	TextView tvRelation;
	@BindView(R.id.card_no_address)
	CardView cardNoAddress;
	@BindView(R.id.tv_raw)
	TextView tvRaw;
	@BindView(R.id.cb_select)
	CheckBox checkBox;
	@BindView(R.id.et_mark)
	EditText etMark;
	@BindView(R.id.scrollView)
	MyScrollView myScrollView;
	@BindView(R.id.fl_bottom)
	View bottomView;

	/**
	 * Both come from the launching intent and may be null. The goods section is filled only from
	 * what is present.
	 */
	private GoodsDetail goodsDetail;
	private CreateOrder createOrder;
	/**
	 * Written only when loadAddress receives an address; submitOrder refuses to continue while it
	 * is still null.
	 */
	private Integer addressId;
	private OrderEntity orderEntity; //后台已创建的未提交支付的订单

	/**
	 * The extra keys must match the ones onCreate reads back with getSerializableExtra, so both
	 * objects travel as Serializable values.
	 */
	public static Intent newIntent(GoodsDetail goodsDetail, CreateOrder createOrder){
		Intent intent = IntentFactory.activityIntent(ConfirmOrderActivity.class);
		intent.putExtra("GoodsDetail", goodsDetail);
		intent.putExtra("CreateOrder", createOrder);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		ButterKnife.bind(this);
		// Either extra may be absent. showGoodsInfo checks for null before use.
		goodsDetail = (GoodsDetail) getIntent().getSerializableExtra("GoodsDetail");
		createOrder = (CreateOrder) getIntent().getSerializableExtra("CreateOrder");
		myScrollView.setSizeChangeListener(new MyScrollView.SizeChangeListener() {
			@Override
			public void onHeightChanged(boolean shrunk) {
				// The bottom bar is hidden while the view is shorter than before and shown again
				// when it grows back.
				bottomView.setVisibility(shrunk ? View.GONE : View.VISIBLE);
			}
		});
		showGoodsInfo();
		loadAgreements();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also picks up an address the user has just added or edited on
		// the address screen.
		if(UserCenter.isLoggedIn()){
			loadAddress();
		}
	}

	private void showGoodsInfo(){
		if(goodsDetail != null){
			Glide.with(this)
					.load(goodsDetail.getPicUrl())
					.into(ivLogo);
			tvName.setText(goodsDetail.getName());
		}
		if(createOrder != null) {
			GoodsDetail.ProductListBean productListBean = createOrder.getProductListBean();
			if(productListBean != null){
				// Shows the product price from createOrder, not from goodsDetail, so the figure
				// matches the specification the user chose.
				tvWorthPrice.setText(String.format("商品价值：¥%s", NumberFormatter.formatTwoDecimals(productListBean.getPrice())));
				if(productListBean.getSpecificationList() != null){
					TagLayoutHelper.fillLabels(llSpec, productListBean.getSpecificationList());
				}
			}
			GoodsDetail.FinaceListBean finaceListBean = createOrder.getFinaceListBean();
			if(finaceListBean != null){
				// Fee type 1 is labelled as a one-off payment showing the whole amount. Every
				// other value is labelled as instalments, with the same amount shown per period.
				if(finaceListBean.getFeeType() == 1){
					tvAttachType.setText("(一次性付清)");
					tvFinanceValue.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(finaceListBean.getAmount())));
				} else {
					tvAttachType.setText("(分期支付)");
					tvFinanceValue.setText(String.format("每期￥%s", NumberFormatter.formatTwoDecimals(finaceListBean.getAmount())));
				}
			}
			GoodsDetail.ProductListBean.FinanceRespDTOListBean monthBean = createOrder.getFinanceRespDTOListBean();
			if(monthBean != null){
				tvMonthRentMoney.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(monthBean.getPrice())));
				tvMonthAmount.setText(String.format("x%s月", monthBean.getPeriods()));
				tvMonthRentMoney1.setText(String.format("月租金：￥%s", NumberFormatter.formatTwoDecimals(monthBean.getPrice())));
				if(finaceListBean != null) {
					// The first payment is the attached fee plus one month's rent. For example, 50
					// and 199 give 249, shown after the label with two decimals by
					// NumberFormatter. It is set only when both beans are present.
					tvFirstPay.setText(String.format("首期支付：￥%s", NumberFormatter.formatTwoDecimals(finaceListBean.getAmount() + monthBean.getPrice())));
				}
			}
		}
	}

	private void loadAddress(){
		PageParam pageParam = new PageParam();
		// PageParam is sent with its default values, and only result.getAddress() is used, so the
		// screen shows a single address.
		ApiClient.getApi().addressList(pageParam)
				.map(new BaseEntityUnwrapper<>())
				.onErrorResumeNext(new ErrorResultMapper())
				.subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LifecycleCallback<AddressEntity>(this) {
					@Override
					protected void handleResult(AddressEntity result) {
						Address address = result.getAddress();
						if(address != null){
							ConfirmOrderActivity.this.addressId = address.getId();
							cardHasAddress.setVisibility(View.VISIBLE);
							cardNoAddress.setVisibility(View.GONE);
							tvContact.setText(address.getName());
							Region provinceRegion = RegionManager.getRegion(address.getProvinceId());
							Region cityRegion = RegionManager.getRegion(address.getCityId());
							Region areaRegion = RegionManager.getRegion(address.getAreaId());
							// The region names are prefixed only when all three ids resolve
							// through RegionManager. If any id fails, the street address is shown
							// on its own, without partial region names.
							if(provinceRegion == null || cityRegion == null || areaRegion == null){
								tvAddress.setText(address.getAddress());
							} else {
								tvAddress.setText(String.format("%s%s%s%s", provinceRegion.getName(), cityRegion.getName(), areaRegion.getName(), address.getAddress()));
							}
						} else {
							cardHasAddress.setVisibility(View.GONE);
							cardNoAddress.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@OnClick({R.id.card_has_address, R.id.card_no_address, R.id.ll_phone, R.id.ll_relation, R.id.tv_raw, R.id.btn_ok})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Both cards open the same address editor. The new address shows up through onResume
			// when the user comes back.
			case R.id.card_has_address:
			case R.id.card_no_address:
				startActivity(IntentFactory.addressEditIntent());
				break;
			case R.id.ll_phone:
				// READ_CONTACTS is requested at runtime. The contact picker opens only after it is
				// granted, and its result arrives in onActivityResult.
				new RxPermissions(this)
						.request(Manifest.permission.READ_CONTACTS)
						.subscribe(new LifecycleCallback<Boolean>(this) {
							@Override
							protected void handleResult(Boolean result) {
								if(result){
									Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
									startActivityForResult(intent, REQUEST_PICK_CONTACT);
								} else {
									PermissionHelper.showDeniedTip(ConfirmOrderActivity.this);
								}
							}
						});
				break;
			case R.id.ll_relation:
				// The picked option is written into tvRelation, which submitOrder later reads as
				// the relation.
				DialogHandle.showBottomSheet(this, view, R.layout.bottomsheet_pick_single, new DialogHandle.ShowCallback() {
					@Override
					public void onShow(DialogHandle dialogHandle, View view) {
						new RelationPicker(new RelationPicker.OptionListener() {
							@Override
							public void onOptionSelected(String option) {
								tvRelation.setText(option);

							}
						}).show(dialogHandle, view);
					}
				});
				break;
			case R.id.tv_raw: {
				String raw = (String) view.getTag();
				// The tag is "name:link" as set in loadAgreements, or by the tapped title. It is
				// split at the first colon, so the link part may itself contain colons. Before the
				// agreements load, the tag is null and the tap does nothing.
				if(raw != null && raw.length() > 0 && raw.contains(":")){
					int index = raw.indexOf(":");
					startActivity(IntentFactory.pdfIntent(raw.substring(0, index), raw.substring(index + 1, raw.length())));
				}
				break;
			}
			case R.id.btn_ok:
				submitOrder();
				break;
		}
	}

	private void submitOrder(){
		// Disabled to block repeated taps while a request runs. Every validation exit below
		// re-enables it, and the create request re-enables it in onComplete or onError.
		btnOk.setEnabled(false);
		// Once an order exists, the form is not checked or sent again. The same order id goes
		// straight to payment, so a second tap after closing the pay sheet cannot create a
		// duplicate order.
		if(orderEntity != null){ //如果已经创建过订单,查询这个订单,进行支付
			btnOk.setEnabled(true);
			payAtOnce(orderEntity.getOrderId());
			return;
		}

		String name = etName.getText().toString();
		String phone = tvPhone.getText().toString();
		String relation = tvRelation.getText().toString();
		String mark = etMark.getText().toString();

		// The checks run in this order: address, phone, name, relation, then agreement consent.
		// Only the first failure is shown as a toast.
		if(addressId == null){
			showToast("请填写收货地址");
			btnOk.setEnabled(true);
			return;
		}
		if(TextUtils.isEmpty(phone)){
			showToast("请选择紧急联系人");
			btnOk.setEnabled(true);
			return;
		}
		if(TextUtils.isEmpty(name)){
			showToast("请选择紧急联系人");
			btnOk.setEnabled(true);
			return;
		}
		if(TextUtils.isEmpty(relation)){
			showToast("请选择关系");
			btnOk.setEnabled(true);
			return;
		}
		if(!checkBox.isChecked()){
			showToast("请先同意协议");
			btnOk.setEnabled(true);
			return;
		}
		CreateOrderParam param = new CreateOrderParam();
		// The product, month and finance beans must be non-null here. showGoodsInfo only skips them
		// when they are null.
		param.setGoodsId(createOrder.getGoodsId());
		param.setProductId(createOrder.getProductListBean().getId());
		param.setProductFinanceId(createOrder.getFinanceRespDTOListBean().getId());
		param.setGoodsAttachProductId(createOrder.getFinaceListBean().getId());
		param.setEmergencyName(name);
		param.setEmergencyPhone(phone);
		param.setEmergencyRelation(relation);
		param.setRemark(mark);
		// The quantity is always 1. The ids come from the specification, rental period and
		// attached fee chosen on the previous screen.
		param.setNum(1);
		param.setAddressId(addressId);

		ApiClient.getApi().createOrder(param)
				.map(new BaseEntityUnwrapper<>())
				.onErrorResumeNext(new ErrorResultMapper())
				.subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LifecycleCallback<OrderEntity>(this) {
					@Override
					protected void handleResult(OrderEntity result) {
						// The order is stored before payment starts, so a failed or abandoned
						// payment leaves a retry path through the early branch above.
						orderEntity = result;
						payAtOnce(result.getOrderId());
					}
					@Override
					public void onComplete() {
						super.onComplete();
						btnOk.setEnabled(true);
					}
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						btnOk.setEnabled(true);
					}
				});
	}

	/**
	 * Asks the server for the payment details of an existing order and opens the pay sheet with
	 * them. orderId is final because the callback and the sheet capture it.
	 */
	private void payAtOnce(final int orderId){
		PayAtOnceParam payAtOnceParam = new PayAtOnceParam(orderId);
		ApiClient.getApi().payAtOnce(payAtOnceParam)
				.map(new BaseEntityUnwrapper<PayAtOnceEntity>())
				.onErrorResumeNext(new ErrorResultMapper())
				.subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LifecycleCallback<PayAtOnceEntity>(this) {
					@Override
					protected void handleResult(PayAtOnceEntity result) {
						showPaySheet(orderId, result);
					}
				});
	}

	private void showPaySheet(final int orderId, final PayAtOnceEntity entity){
		// The sheet is anchored on the scroll view because this call is not tied to any clicked
		// view.
		DialogHandle.showBottomSheet(this, myScrollView, R.layout.bottomsheet_confirm_pay, new DialogHandle.ShowCallback() {
			@Override
			public void onShow(DialogHandle dialogHandle, View view) {
				new PaymentPopup(entity, new PaymentPopup.PaymentListener() {
					@Override
					public void onPayTypeSelected(int type) {
						// 0: WeChat Pay, 1: Alipay
						if(type == 0){
							showToast("暂不支持微信支付");
						} else if(type == 1){
							payByAlipay(orderId, entity);
						}
					}
					@Override
					public void onClose() {
						// Closing the sheet without paying leaves the order unpaid. The user is
						// sent to its detail page and this screen is closed.
						startActivity(IntentFactory.orderDetailIntent(orderId));
						finish();
					}
				}).show(dialogHandle, view);
			}
		});
	}

	/**
	 * Chained steps: the server builds the payment string, AlipayHelper.pay runs the Alipay SDK
	 * flow with it, and the SDK result is posted back through alipayCheck. Only an unwrapped check
	 * result counts as success.
	 */
	private void payByAlipay(final int orderId, PayAtOnceEntity entity){
		AlipayCreateParam param = new AlipayCreateParam();
		param.setTradeOrderId(orderId);
		param.setAmount(entity.getAmount());
		param.setPayInfo(entity.getNote());
		ApiClient.getApi().alipayCreate(param)
				.map(new BaseEntityUnwrapper<>())
				.map(new Function<String, AlipayHelper.PayResult>() {
					@Override
					public AlipayHelper.PayResult apply(String s) throws Exception {
						return AlipayHelper.pay(ConfirmOrderActivity.this, s);
					}
				})
				.flatMap(new Function<AlipayHelper.PayResult, ObservableSource<BaseEntity<String>>>() {
					@Override
					public ObservableSource<BaseEntity<String>> apply(AlipayHelper.PayResult result) throws Exception {
						LogUtil.debug(TAG, "payResult:" + result.getResultStatus());
						//处理支付结果
						AlipayCheckParam param = new AlipayCheckParam();
						param.setMemo(result.getMemo());
						param.setResult(result.getResult());
						param.setResultStatus(result.getResultStatus());
						return ApiClient.getApi().alipayCheck(param);
					}
				})
				.map(new BaseEntityUnwrapper<String>())
				.onErrorResumeNext(new ErrorResultMapper())
				.subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LifecycleCallback<String>(this) {
					@Override
					protected void handleResult(String result) {
						//支付成功
						startActivity(IntentFactory.paySuccessIntentById(orderId));
						finish();
					}
				});
	}

	/**
	 * Builds the consent line under the checkbox: a fixed prefix followed by each agreement title
	 * in book-title brackets, with each title made clickable.
	 */
	private void loadAgreements(){
		ApiClient.getApi().rawList()
				.map(new BaseEntityUnwrapper<>())
				.onErrorResumeNext(new ErrorResultMapper())
				.subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LifecycleCallback<List<RawEntity>>(this) {
					@Override
					protected void handleResult(List<RawEntity> result) {
						SpannableStringBuilder builder = new SpannableStringBuilder();
						builder.append("点击确认下单代表已同意");
						final String prefix = "点击确认下单代表已同意";
						// After the loop this holds the last agreement's "name:link", which
						// becomes the default tag of tvRaw. With an empty or null list it stays
						// empty, so the click handler ignores the tap.
						String link = "";
						if(result != null){
							for (RawEntity raw : result) {
								builder.append("《");
								// start is taken after the opening bracket, so the clickable range
								// covers only the title and not the brackets.
								int start = builder.length();
								builder.append(raw.getName());
								link = raw.getName()+":"+raw.getLink();
								// A tap on this title tags it before the tv_raw click handler runs.
								final String tag = link;
								builder.setSpan(new ClickableSpan() {
									@Override
									public void onClick(View widget) {
										widget.setTag(tag);
									}
								}, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								builder.append("》");
							}
						}
						SpannableString temp = new SpannableString(builder);
						// Colours everything after the prefix. The prefix is 11 characters, so the
						// colour starts at index 11 and covers every bracket and title. With no
						// agreements the range is empty.
						temp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7001")), prefix.length(), temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						tvRaw.setTag(link);
						tvRaw.setText(temp);
						// LinkMovementMethod is needed for the ClickableSpan clicks to fire on
						// this TextView.
						tvRaw.setMovementMethod(LinkMovementMethod.getInstance());
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns a result code other than RESULT_OK and is ignored, so the
		// fields keep their earlier values.
		if(requestCode == REQUEST_PICK_CONTACT){
			if(resultCode == Activity.RESULT_OK){
				handleContactPick(data);
			}
		}
	}

	private void handleContactPick(Intent data){
		if (data == null) {
			return;
		}

		String name = "";
		String phone = "";
		String id;
		String hasPhone;
		Cursor c;

		ContentResolver cr;
		// Reads the display name, the has-phone flag and the id from the picked contact's row. If
		// that row exists, its phone numbers are then looked up by contact id.
		if (data.getData() != null) {
			Uri uri = data.getData();
			cr = getContentResolver();
			c = cr.query(uri, null, null, null, null);
			if (c == null) {
				return;
			}
			if (c.moveToFirst()) {
				name = c.getString(c.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				hasPhone = c.getString(c.getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));
				id = c.getString(c.getColumnIndex(PhoneLookup._ID));
				if (hasPhone.equalsIgnoreCase("1") && id != null) {
					Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{id}, null);
					// Each row overwrites phone, so when a contact has several numbers the last
					// one returned is kept.
					while (phones.moveToNext()) {
						phone = phones.getString(phones.getColumnIndex(Phone.NUMBER));
					}
					phones.close();
				}
				c.close();
				// These are set only when the contact row exists. A contact without a number
				// leaves phone empty, and submitOrder will then ask for a contact again.
				etName.setText(name);
				tvPhone.setText(phone);
			}
		}
	}
}
