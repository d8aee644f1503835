/*
 * Builds the three aligned lists a province/city/district picker needs from a JSON asset, and
 * sends an edited address to the server. getData reads the whole asset into one string and parses
 * it with fastjson. It then walks each province's cities, so index i of the second and third lists
 * belongs to province i, and index j inside those to city j. save sends the address through
 * ApiService and, on success, tells the view whether the address was a new one.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import com.alibaba.fastjson.JSON;
import com.allenex.core.exception.ErrorHandlers;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.module.mine.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

/** Loads the province/city/district picker from assets/province.json and saves the edited address. */
public class EditAddressPresenter extends BasePersenter<EditAddressView> {

    @Inject
    public EditAddressPresenter() {
    }

    @Override
    public void getData() {
        List<ProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items = new ArrayList<>();
        StringBuilder json = new StringBuilder();
        // Lines are joined without separators. JSON parsing accepts this, since line breaks
        // between tokens are only whitespace.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getMvpView().context().getAssets().open("province.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
        } catch (Exception e) {
            // A missing or unreadable asset is only logged and leaves json with whatever was read.
            e.printStackTrace();
        }
        // An empty read is parsed as "[]", which gives no provinces and three empty picker lists.
        options1Items.addAll(JSON.parseArray(json.length() == 0 ? "[]" : json.toString(), ProvinceBean.class));
        for (ProvinceBean province : options1Items) {
            ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>> areas = new ArrayList<>();
            for (ProvinceBean.CitysBean city : province.getCitys()) {
                ArrayList<ProvinceBean.CitysBean.AreasBean> cityAreas = new ArrayList<>();
                // A city without districts gets one null entry, so the third list still holds one
                // entry per city. For example, areas [A, B] give [A, B], and no areas give [null].
                if (city.getAreas() == null || city.getAreas().isEmpty()) {
                    cityAreas.add(null);
                } else {
                    cityAreas.addAll(city.getAreas());
                }
                areas.add(cityAreas);
            }
            // This is a copy of the province's cities, kept in the same order as the areas list
            // added next.
            options2Items.add(new ArrayList<>(province.getCitys()));
            options3Items.add(areas);
        }
        getMvpView().setPickerData(options1Items, options2Items, options3Items);
    }

    public void save(final AddressBean addressBean) {
        mDisposable.add(ApiService.saveConsignee(addressBean)
                .compose(RxUtils.<AddressBean>retrofit())
                .compose(RxUtils.<AddressBean>ioMain())
                .subscribe(new Consumer<AddressBean>() {
                    @Override
                    public void accept(AddressBean saved) throws Exception {
                        // The flag is true when the submitted address had no positive id, meaning
                        // it was created rather than edited. The id checked is the one passed in,
                        // not the one in the saved result.
                        getMvpView().saveSuccess(saved, addressBean.getId() <= 0);
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context())));
    }
}
