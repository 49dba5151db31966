/*
 * Drives three linked wheels for a province, city and district choice inside a dialog. show builds
 * one adapter per wheel from the first province and its first city, then wires listeners so that
 * turning an upper wheel swaps the lists in the lower adapters; confirm reads all three wheel
 * positions. setSelected moves the wheels to a given choice and needs show to have created the
 * wheels and adapters first. The same adapter objects are reused throughout, and only their lists
 * are replaced.
 */
package com.ixrivo.ezu.helper;

import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Region;
import com.sylatix.module.common.dialog.DialogHandle;

import java.util.List;

/**
 * Three linked wheels: rootRegion's sublist holds provinces, each province's sublist holds cities, and
 * each city's sublist holds districts.
 */
public class RegionPicker {

    public interface RegionSelectListener {
        void onRegionSelected(Region province, Region city, Region district);
    }

    /**
     * May be null; confirm then only closes the dialog.
     */
    private RegionSelectListener listener;
    public RegionPicker(RegionSelectListener listener) {
        this.listener = listener;
    }

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter districtAdapter;

    /**
     * indexOf uses Region's equals, so the given objects must equal entries in the loaded lists.
     * Any exception, such as the one from the -1 index of a region that is not found, is caught
     * and printed, and wheels already moved keep their new positions.
     */
    public void setSelected(Region province, Region city, Region district) {
        try {
            int provinceIndex = provinceAdapter.getRegions().indexOf(province);
            provinceWheel.setCurrentItem(provinceIndex);
            // The city wheel gets the adapter again so it redraws with the new list.
            List<Region> cities = provinceAdapter.getRegions().get(provinceIndex).getSublist();
            cityAdapter.setRegions(cities);
            cityWheel.setAdapter(cityAdapter);
            int cityIndex = cityAdapter.getRegions().indexOf(city);
            cityWheel.setCurrentItem(cityIndex);
            // Example: province index 2 and city index 5 load the districts of the sixth city of
            // the third province.
            List<Region> districts = cityAdapter.getRegions().get(cityIndex).getSublist();
            districtAdapter.setRegions(districts);
            int districtIndex = districtAdapter.getRegions().indexOf(district);
            districtWheel.setCurrentItem(districtIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null rootRegion, or one with a null sublist, leaves the dialog unwired. The provinces and the
     * first province's cities must be non-empty, because the first entries fill the initial
     * columns.
     */
    public void show(DialogHandle dialogHandle, View root, Region rootRegion) {
        if (rootRegion == null) {
            return;
        }
        List<Region> provinces = rootRegion.getSublist();
        if (provinces == null) {
            return;
        }
        provinceWheel = root.findViewById(R.id.wheelView1);
        cityWheel = root.findViewById(R.id.wheelView2);
        districtWheel = root.findViewById(R.id.wheelView3);
        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        districtWheel.setCyclic(false);

        provinceAdapter = new RegionAdapter(provinces);
        List<Region> cities = provinceAdapter.getRegions().get(0).getSublist();
        cityAdapter = new RegionAdapter(cities);
        List<Region> districts = cityAdapter.getRegions().get(0).getSublist();
        districtAdapter = new RegionAdapter(districts);
        provinceWheel.setAdapter(provinceAdapter);
        cityWheel.setAdapter(cityAdapter);
        districtWheel.setAdapter(districtAdapter);
        provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turning the province wheel reloads the cities, then loads districts for whatever
                // position the city wheel now reports, so both lower wheels follow the new
                // province.
                List<Region> cities = provinceAdapter.getRegions().get(index).getSublist();
                cityAdapter.setRegions(cities);
                cityWheel.setAdapter(cityAdapter);
                List<Region> districts = cityAdapter.getRegion(cityWheel.getCurrentItem()).getSublist();
                districtAdapter.setRegions(districts);
                districtWheel.setAdapter(districtAdapter);
            }
        });
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turning only the city wheel keeps the city list and reloads the districts.
                List<Region> districts = cityAdapter.getRegion(index).getSublist();
                districtAdapter.setRegions(districts);
                districtWheel.setAdapter(districtAdapter);
            }
        });

        View cancelBtn = root.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
            }
        });

        View confirmBtn = root.findViewById(R.id.tv_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    // Positions are read at confirm time, so the result is whatever the three
                    // wheels show, each looked up in the list its adapter currently holds.
                    int provinceIndex = provinceWheel.getCurrentItem();
                    Region province = provinceAdapter.getRegion(provinceIndex);
                    int cityIndex = cityWheel.getCurrentItem();
                    Region city = cityAdapter.getRegion(cityIndex);
                    int districtIndex = districtWheel.getCurrentItem();
                    Region district = districtAdapter.getRegion(districtIndex);
                    listener.onRegionSelected(province, city, district);
                }
            }
        });
    }

    /**
     * Public and static, so it can be used outside the picker. The no-argument form starts with a
     * null list, which getItemsCount reports as zero items; the other methods need a list.
     */
    public static class RegionAdapter implements WheelAdapter {

        public RegionAdapter() {
        }

        public RegionAdapter(List<Region> regions) {
            this.regions = regions;
        }

        /**
         * Held by reference: setRegions swaps the list in without copying it, and the picker keeps
         * using the same adapter object.
         */
        private List<Region> regions;

        @Override
        public int getItemsCount() {
            if (regions == null) {
                return 0;
            }
            return regions.size();
        }

        public int indexOfRegion(Region region) {
            return regions.indexOf(region);
        }

        @Override
        public int indexOf(Object o) {
            return indexOfRegion((Region) o);
        }

        /**
         * Returns the Region itself, so the wheel's label comes from the Region object.
         */
        @Override
        public Object getItem(int index) {
            return getRegion(index);
        }

        public void setRegions(List<Region> regions) {
            this.regions = regions;
        }

        public Region getRegion(int index) {
            return regions.get(index);
        }

        public List<Region> getRegions() {
            return regions;
        }
    }

}
