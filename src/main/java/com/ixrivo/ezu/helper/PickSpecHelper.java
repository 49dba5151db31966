/*
 * Drives a product-options dialog. bindView fills the dialog's views from a GoodsDetail, builds
 * one row of tappable labels per specification group plus one row of rental periods, and wires the
 * two fee boxes. Three inner selectors hold the live choices, and spec and period taps call
 * refreshPrice, which looks up the matching product and period entry to update the shown price,
 * the value text and the second fee box. The confirm button repeats that lookup. Once spec, period
 * and fee are all chosen, it hands a filled CreateOrder and the dialog handle to the
 * SelectionListener. bindView must run before any tap, because the selection handlers read the
 * selectors and views it sets.
 */
package com.ixrivo.ezu.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.util.DensityUtils;
import com.ixrivo.ezu.util.LogUtil;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PickSpecHelper {
    private static final String TAG = "PickSpecHelper";
    /**
     * Fixed for the helper's lifetime; the inner selectors are non-static, so they read it and
     * call refreshPrice on this same instance.
     */
    private GoodsDetail goodsDetail;

    private TextView nameView;
    private TextView priceView;
    private TextView worthPriceView;
    private SpecSelector specSelector;//规格选择
    private PeriodSelector periodSelector;//期数选择
    private FeeSelector feeSelector;
    /**
     * May be null, in which case a complete selection on confirm does nothing visible.
     */
    private SelectionListener listener;

    public PickSpecHelper(GoodsDetail goodsDetail, SelectionListener listener) {
        this.goodsDetail = goodsDetail;
        this.listener = listener;
    }

    public interface SelectionListener {
        void onConfirm(DialogHandle dialogHandle, CreateOrder createOrder);
    }

    /**
     * Builds new selectors on every call, replacing any earlier ones and their selections. They
     * are created first because the label rows built below register with them.
     */
    public void bindView(final DialogHandle dialog, final View view) {
        final Context context = view.getContext();
        specSelector = new SpecSelector();
        periodSelector = new PeriodSelector();
        feeSelector = new FeeSelector();
        //关闭弹框
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //查看协议
        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(IntentFactory.agreementIntent());
            }
        });
        //商品标题
        nameView = view.findViewById(R.id.tv_name);
        //商品价格
        priceView = view.findViewById(R.id.tv_price);
        //商品价值
        worthPriceView = view.findViewById(R.id.tv_worth_price);
        nameView.setText(goodsDetail.getName());
        // Starting texts use the rent and retail prices; refreshPrice later swaps in product and
        // period prices and restores these when no period entry matches.
        priceView.setText(String.format("￥%s",NumberFormatter.formatTwoDecimals(goodsDetail.getRentPrice())));
        worthPriceView.setText(String.format("商品价值：¥%s",NumberFormatter.formatTwoDecimals(goodsDetail.getRetailPrice())));
        //确定按钮
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetail == null) return;

                List<GoodsDetail.SpecificationListBean> specs = goodsDetail.getSpecificationList();
                if (specs == null) return;
                if (specs.size() == 0) return;

                // Within a group, a tap leaves at most one key selected, so the set's size equals
                // the group count only when every group has a choice. For example, two groups with
                // only "0Red" chosen gives 1 against 2 and shows the spec toast.
                if (specSelector.getSelectedSpecs().size() == specs.size()) {
                    // A full selection that matches no product gets the same spec toast as an
                    // incomplete one.
                    GoodsDetail.ProductListBean goodsProduct = ProductMatcher.findMatchingProduct(goodsDetail.getProductList(), specSelector.getSelectedSpecs());
                    if (goodsProduct != null) {
                        GoodsDetail.ProductListBean.FinanceRespDTOListBean periodFinance = null;
                        String period = periodSelector.getSelectedPeriod();
                        if (!TextUtils.isEmpty(period)) {
                            if (goodsProduct.getFinanceRespDTOList() != null) {
                                for (GoodsDetail.ProductListBean.FinanceRespDTOListBean info : goodsProduct.getFinanceRespDTOList()) {
                                    // Periods are matched case-insensitively against the chosen
                                    // product's finance entries. With no period chosen, periodFinance
                                    // stays null and the period toast is shown.
                                    if (period.equalsIgnoreCase(info.getSpecification())) {
                                        periodFinance = info;
                                        break;
                                    }
                                }
                            }
                        }
                        if (periodFinance != null) {
                            // The fee choice is independent of spec and period; it is null until a
                            // fee box is tapped, or after tapping a box that has no finance tag.
                            GoodsDetail.FinaceListBean selectedFinance = feeSelector.getSelectedFinance();
                            if (selectedFinance != null) {
                                CreateOrder createOrder = new CreateOrder();
                                createOrder.setGoodsId(goodsDetail.getId());
                                createOrder.setProductListBean(goodsProduct);
                                createOrder.setFinanceRespDTOListBean(periodFinance);
                                createOrder.setFinaceListBean(selectedFinance);
                                // The dialog is not dismissed here; the listener receives the
                                // handle and decides.
                                if (PickSpecHelper.this.listener != null) {
                                    PickSpecHelper.this.listener.onConfirm(dialog, createOrder);
                                }
                            } else {
                                ToastUtil.showToast(v.getContext(), "请选择意外保障");
                            }
                        } else {
                            ToastUtil.showToast(v.getContext(), "请选择租期");
                        }
                    } else {
                        ToastUtil.showToast(v.getContext(), "请选择规格");
                    }
                } else {
                    ToastUtil.showToast(v.getContext(), "请选择规格");
                }
            }
        });

        ImageView logoView = view.findViewById(R.id.iv_logo);
        Glide.with(logoView).load(goodsDetail.getPicUrl()).into(logoView);      //商品主图

        ViewGroup llSpecView = view.findViewById(R.id.ll_spec);      //规格

        List<GoodsDetail.SpecificationListBean> specs = goodsDetail.getSpecificationList();
        if (specs != null) {
            for (int i = 0; i < specs.size(); i++) {
                GoodsDetail.SpecificationListBean item = specs.get(i);
                // Inflating against the dialog root with attachToRoot false gives the row layout
                // params without attaching it; it is added below with fresh params.
                ViewGroup specView = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.list_item_spec, (ViewGroup) view, false);
                TextView title = specView.findViewById(R.id.tv_name);
                ViewGroup spec = specView.findViewById(R.id.ll_spec_value);
                title.setText(item.getName());
                List<String> values = item.getSpecificationList();
                if (values != null) {
                    for (int j = 0; j < values.size(); j++) {
                        String spec_name = values.get(j);
                        TextView specItem = createSpecView(context, spec_name, 0, DensityUtils.dpToPx(15.0F));
                        spec.addView(specItem);

                        // The loop index becomes the group prefix that SpecSelector stores in each
                        // label's tag.
                        specSelector.addSpecView(i, spec_name, specItem);
                    }
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap, so the first group sits flush with the
                // container top.
                if (i > 0) {
                    layoutParams.topMargin = DensityUtils.dpToPx(18.0F);
                }
                llSpecView.addView(specView, layoutParams);
            }
        }
        List<GoodsDetail.FinanceSpecificationListBean> financeSpecifications = goodsDetail.getFinanceSpecificationList();
        if (financeSpecifications != null && financeSpecifications.size() > 0) {
            // Only the first finance specification entry becomes the period row; any further
            // entries are ignored.
            GoodsDetail.FinanceSpecificationListBean item = financeSpecifications.get(0);
            ViewGroup item_spec = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.list_item_spec, (ViewGroup) view, false);
            TextView title = item_spec.findViewById(R.id.tv_name);
            ViewGroup spec = item_spec.findViewById(R.id.ll_spec_value);
            title.setText(item.getName());
            List<String> values = item.getGoodsFinanceSpecificationList();
            if (values != null) {
                for (int j = 0; j < values.size(); j++) {
                    String spec_name = values.get(j);

                    TextView specItem = createSpecView(context, spec_name, 0, DensityUtils.dpToPx(15.0F));
                    spec.addView(specItem);

                    periodSelector.addPeriodOption(spec_name, specItem);
                }
            }

            // These params come from the inflation with the dialog root as parent, so the cast
            // depends on that root producing margin-capable params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) item_spec.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(18.0F);
            layoutParams.height = DensityUtils.dpToPx(64.0F);
            llSpecView.addView(item_spec, layoutParams);
        }

        // First pass with an empty selection, so labels are enabled or disabled before the user
        // taps anything.
        specSelector.refreshSpecAvailability();
        // The fee setters must run before the tag reads below and before any refreshPrice, which
        // uses feeType2Label, feeType2Hint and feeType2Layout.
        feeSelector.setFeeType1Layout(view.findViewById(R.id.ll_feeType1));
        feeSelector.setFeeType2Layout(view.findViewById(R.id.ll_feeType2));
        feeSelector.setFeeType2Frame(view.findViewById(R.id.fl_feeType2));
        feeSelector.setFeeType1Label(view.findViewById(R.id.tv_feeType1));
        feeSelector.setFeeType2Label(view.findViewById(R.id.tv_feeType2));
        feeSelector.setFeeType1Amount(view.findViewById(R.id.tv_feeType1_value));
        feeSelector.setFeeType2Amount(view.findViewById(R.id.tv_feeType2_value));
        feeSelector.setFeeType2Hint(view.findViewById(R.id.tv_feeType2_hint));

        GoodsDetail.FinaceListBean feeType1Finance = (GoodsDetail.FinaceListBean) feeSelector.feeType1Layout.getTag();
        if (feeType1Finance != null) {
            feeSelector.feeType1Amount.setText(NumberFormatter.formatTwoDecimals(feeType1Finance.getAmount()));
        }
        // Without a fee-type-2 finance the whole second fee frame is hidden, not just its amount.
        GoodsDetail.FinaceListBean feeType2Finance = (GoodsDetail.FinaceListBean) feeSelector.feeType2Layout.getTag();
        if (feeType2Finance != null) {
            feeSelector.feeType2Amount.setText(String.format("每期%s", NumberFormatter.formatTwoDecimals(feeType2Finance.getAmount())));
        } else {
            feeSelector.feeType2Frame.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one selectable label. The left and right values are margins in pixels; every call in
     * this file passes 0 and 15dp.
     */
    private TextView createSpecView(Context context, String spec_name, int left, int right){
        TextView specItem = new TextView(context);
        specItem.setText(spec_name);
        specItem.setGravity(Gravity.CENTER);
        specItem.setLines(1);
        specItem.setMaxEms(5);
        specItem.setEllipsize(TextUtils.TruncateAt.END);
        specItem.setPadding(DensityUtils.dpToPx(14.0F), 0, DensityUtils.dpToPx(14.0F), 0);
        // A colour state list, so the text colour can follow the selected and enabled states that
        // the selectors set.
        specItem.setTextColor(context.getResources().getColorStateList(R.color.color_btn_select_spec));
        specItem.setBackgroundResource(R.drawable.bg_label_gray);
        LinearLayout.LayoutParams layoutParams_item = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(27.0F));
        layoutParams_item.leftMargin = left;
        layoutParams_item.rightMargin = right;
        specItem.setLayoutParams(layoutParams_item);

        return specItem;
    }

    /**
     * Recomputes the displayed prices and the second fee box from the current spec and period
     * choices. Called after every spec or period tap.
     */
    private void refreshPrice() {
        Set<String> specs = specSelector.getSelectedSpecs();
        String period = periodSelector.getSelectedPeriod();
        GoodsDetail.ProductListBean goodsProduct = null;
        GoodsDetail.ProductListBean.FinanceRespDTOListBean periodFinance = null;
        // The same completeness test as on confirm: one chosen key per spec group.
        if (goodsDetail.getSpecificationList() != null && goodsDetail.getSpecificationList().size() == specs.size()) {
            goodsProduct = ProductMatcher.findMatchingProduct(goodsDetail.getProductList(), specSelector.getSelectedSpecs());
            if (goodsProduct != null) {
                worthPriceView.setText(String.format("商品价值：¥%s", NumberFormatter.formatTwoDecimals(goodsProduct.getPrice())));

                if (!TextUtils.isEmpty(period)) {
                    if (goodsProduct.getFinanceRespDTOList() != null) {
                        for (GoodsDetail.ProductListBean.FinanceRespDTOListBean info : goodsProduct.getFinanceRespDTOList()) {
                            if (period.equalsIgnoreCase(info.getSpecification())) {
                                periodFinance = info;
                                break;
                            }
                        }
                    }
                }

                if (periodFinance != null) {
                    priceView.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(periodFinance.getPrice())));

                    // The second fee box is labelled with the matched period count, and it is only
                    // shown once a period entry matches.
                    feeSelector.feeType2Label.setText(String.format("分%s期", periodFinance.getPeriods()));
                    feeSelector.feeType2Hint.setVisibility(View.GONE);
                    feeSelector.feeType2Layout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Fallback when no period entry matched: restore the starting price, and restore the value
        // text too if no product matched, then hide the second fee box and drop its choice.
        if (periodFinance == null) {

            priceView.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(goodsDetail.getRentPrice())));
            if (goodsProduct == null) {
                worthPriceView.setText(String.format("商品价值：¥%s", NumberFormatter.formatTwoDecimals(goodsDetail.getRetailPrice())));
            }

            feeSelector.feeType2Hint.setVisibility(View.VISIBLE);
            feeSelector.feeType2Layout.setVisibility(View.GONE);
            // clearSelection compares by reference, so selectedFinance is cleared only if it is
            // the fee-type-2 finance.
            feeSelector.clearSelection(feeSelector.feeType2Layout.getTag());
        }
    }

    /**
     * Tracks one chosen label per spec group and disables labels that ProductMatcher reports as
     * out of stock for the current selection.
     */
    public class SpecSelector implements View.OnClickListener {
        /**
         * Outer key is the group index as a string, and inner key is the prefixed option; group
         * 0's option "Red" is stored under "0" then "0Red".
         */
        private HashMap<String, HashMap<String, TextView>> specViews = new HashMap<>();
        /**
         * Holds prefixed keys such as "0Red", and the same live set is returned to callers.
         */
        private Set<String> selectedSpecs = new HashSet<>();//当前选中的规格名

        private String joinSpecs(Set<String> specs) {
            // Comma-joins the keys for logging only; HashSet order is unspecified, so
            // {"0Red","1L"} may print as "1L,0Red".
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String s : specs) {
                if (index > 0) {
                    builder.append(",");
                }
                builder.append(s);
                index++;
            }
            return builder.toString();
        }

        public Set<String> getSelectedSpecs() {
            return selectedSpecs;
        }

        private void refreshSpecAvailability() {
            List<GoodsDetail.ProductListBean> products = goodsDetail.getProductList();
            // With no product list, nothing is disabled and the selection is left as is.
            if (products == null) return;

            for (String key : specViews.keySet()) {
                HashMap<String, TextView> views = specViews.get(key);
                for (String specName : views.keySet()) {
                    LogUtil.debug(TAG, "检查即将选中项:" + specName);
                    boolean hasStock = ProductMatcher.hasStock(products, specName, selectedSpecs);
                    TextView specView = views.get(specName);
                    specView.setEnabled(hasStock);
                    if (!hasStock) {
                        specView.setSelected(false);
                        // The shared selection shrinks during the loop, so options checked later
                        // see the reduced set; HashMap iteration order decides which checks see
                        // it.
                        selectedSpecs.remove(specName);
                    }
                }
            }
        }

        public void addSpecView(int group, String spec, TextView view) {
            HashMap<String, TextView> views = specViews.get(String.valueOf(group));
            if (views == null) {
                views = new HashMap<>();
                specViews.put(String.valueOf(group), views);
            }
            // The group prefix keeps equal option names in different groups apart: "S" in groups 0
            // and 1 becomes "0S" and "1S".
            spec = group + spec;
            view.setTag(spec);
            view.setOnClickListener(this);
            views.put(spec, view);
        }

        @Override
        public void onClick(View v) {
            String spec = (String) v.getTag();
            // Reads only the first character as the group, which recovers the whole group index
            // only for groups 0 to 9.
            String group = spec.substring(0, 1);
            HashMap<String, TextView> views = specViews.get(group);//当前选中的同类规格
            for (String key : views.keySet()) {
                TextView checkView = views.get(key);
                // Tapping an unselected label selects it and clears its group mates. Tapping an
                // already selected label falls to the else branch and leaves the group empty.
                if (v == checkView && !checkView.isSelected()) {
                    checkView.setSelected(true);
                    selectedSpecs.add(key);
                } else {
                    checkView.setSelected(false);
                    selectedSpecs.remove(key);
                }
            }
            LogUtil.debug(TAG, "当前选中:" + joinSpecs(selectedSpecs));

            // Availability runs before the price update so refreshPrice sees the selection after
            // out-of-stock choices are removed.
            refreshSpecAvailability();

            refreshPrice();
        }
    }

    /**
     * Single-choice list of rental periods; the chosen period text is matched against each
     * product's finance entries.
     */
    public class PeriodSelector implements View.OnClickListener {
        private List<View> periodViews = new ArrayList<>();
        /**
         * Null until the first period tap, which counts as no period chosen.
         */
        private String selectedPeriod;

        public String getSelectedPeriod() {
            return selectedPeriod;
        }

        public void addPeriodOption(String period, View view) {
            // The tag is the period text itself, later compared case-insensitively with finance
            // entry specifications.
            view.setTag(period);
            view.setOnClickListener(this);
            periodViews.add(view);
        }

        @Override
        public void onClick(View v) {
            // Retapping the chosen period keeps it selected; there is no way to clear a period
            // once picked.
            selectedPeriod = (String) v.getTag();
            for (View checkView : periodViews) {
                checkView.setSelected(v == checkView);
            }

            refreshPrice();
        }
    }

    /**
     * Manages the two fee boxes, each tagged with the first finance of its fee type, and keeps one
     * of them as the chosen fee.
     */
    public class FeeSelector implements View.OnClickListener {
        private LinearLayout feeType1Layout; //费用布局
        private LinearLayout feeType2Layout;
        private FrameLayout feeType2Frame;

        private TextView feeType1Label; //费用标签
        private TextView feeType2Label;
        private TextView feeType1Amount; //费用值
        private TextView feeType2Amount;
        private TextView feeType2Hint; //费用提示


        /**
         * Whichever tagged finance was last tapped, or null after clearSelection removes the
         * fee-type-2 choice.
         */
        private GoodsDetail.FinaceListBean selectedFinance;

        public TextView getFeeType1Label() {
            return feeType1Label;
        }

        public void setFeeType2Frame(FrameLayout feeType2Frame) {
            this.feeType2Frame = feeType2Frame;
        }

        public void setFeeType1Layout(LinearLayout feeType1Layout) {
            this.feeType1Layout = feeType1Layout;
            this.feeType1Layout.setOnClickListener(this);
            // Tags the box with the first finance whose fee type is 1; with none, the tag stays
            // unset. A null finance list would throw in this loop.
            for (GoodsDetail.FinaceListBean finance : goodsDetail.getFinaceList()) {
                if (finance.getFeeType() == 1) {
                    feeType1Layout.setTag(finance);
                    break;
                }
            }
        }

        public void setFeeType1Label(TextView feeType1Label) {
            this.feeType1Label = feeType1Label;
        }

        /**
         * Clears the stored choice only when it is the same object as f, but always removes the
         * selected look from both boxes.
         */
        public void clearSelection(Object f) {
            if (this.selectedFinance == f) {
                this.selectedFinance = null;
            }
            feeType1Layout.setSelected(false);
            feeType2Layout.setSelected(false);
        }

        public TextView getFeeType2Label() {
            return feeType2Label;
        }

        public void setFeeType2Layout(LinearLayout feeType2Layout) {
            this.feeType2Layout = feeType2Layout;
            this.feeType2Layout.setOnClickListener(this);
            // Same as the fee-type-1 setup, picking the first finance with fee type 2.
            for (GoodsDetail.FinaceListBean finance : goodsDetail.getFinaceList()) {
                if (finance.getFeeType() == 2) {
                    feeType2Layout.setTag(finance);
                    break;
                }
            }
        }

        public void setFeeType2Label(TextView feeType2Label) {
            this.feeType2Label = feeType2Label;
        }

        public TextView getFeeType1Amount() {
            return feeType1Amount;
        }

        public void setFeeType1Amount(TextView feeType1Amount) {
            this.feeType1Amount = feeType1Amount;
        }

        public TextView getFeeType2Amount() {
            return feeType2Amount;
        }

        public void setFeeType2Amount(TextView feeType2Amount) {
            this.feeType2Amount = feeType2Amount;
        }

        public TextView getFeeType2Hint() {
            return feeType2Hint;
        }

        public void setFeeType2Hint(TextView feeType2Hint) {
            this.feeType2Hint = feeType2Hint;
        }

        public GoodsDetail.FinaceListBean getSelectedFinance() {
            return selectedFinance;
        }

        @Override
        public void onClick(View v) {
            // A box without a finance tag sets the choice to null, which confirm reports with the
            // protection toast.
            selectedFinance = (GoodsDetail.FinaceListBean) v.getTag();
            // Exactly one box shows as selected after a tap, so the two fee types are mutually
            // exclusive.
            feeType1Layout.setSelected(v == feeType1Layout);
            feeType2Layout.setSelected(v == feeType2Layout);
        }
    }
}
