/*
 * Builds a row with two horizontal lists, civi types and civi items, plus a More button that opens
 * CiviMoreActivity. Both lists are set up in the constructor, so the setters can be used at once.
 * Clicks in either list are cast to their entity type and forwarded to the matching listener, if
 * one is set.
 */
package com.pellanor.app.new215.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.activity.CiviMoreActivity;
import com.pellanor.app.new215.adapter.CiviAdapter;
import com.pellanor.app.new215.adapter.CiviTypeAdapter;
import com.pellanor.app.new215.call.CiviListener;
import com.pellanor.app.new215.call.CiviTypeListener;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;

import java.util.List;

public class CiviMenuHolder extends BaseHolder {

    private LinearLayout layoutMore;
    private RecyclerView rvCivi, rvCiviType;
    private CiviAdapter adapterCivi;
    private CiviTypeAdapter adapterCiviType;
    private CiviListener civiListener;
    private CiviTypeListener civiTypeListener;

    public CiviMenuHolder(View itemView) {
        super(itemView);
        initCiviType();
        initCivi();
    }

    public void initCiviType() {
        layoutMore = getView().findViewById(R.id.layout_more);
        // Opens CiviMoreActivity with no extras, from the row's context.
        layoutMore.setOnClickListener(view -> {
            Intent in = new Intent(getContext(), CiviMoreActivity.class);
            getContext().startActivity(in);
        });
        rvCiviType = getView().findViewById(R.id.rv_civi_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Both lists scroll horizontally.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCiviType.setLayoutManager(layoutManager);

        adapterCiviType = new CiviTypeAdapter();
        adapterCiviType.setIsRecyclable(false);
        adapterCiviType.setItemClick((position, view, o) -> {
            CiviTypeEntity civiEntity = (CiviTypeEntity) o;
            if (civiTypeListener != null) {
                // The type listener also gets the tapped position, unlike the item listener.
                civiTypeListener.result(view, civiEntity, civiEntity, position);
            }
        });
        rvCiviType.setAdapter(adapterCiviType);
    }

    /**
     * A null list or adapter is only logged, and the current types stay as they are. isUpdate is
     * passed on to the adapter's setBeans.
     */
    public void setCiviTypeBeans(List<CiviTypeEntity> newBeans, boolean isUpdate) {
        if (adapterCiviType != null && newBeans != null) {
            adapterCiviType.setBeans(newBeans, isUpdate);
        } else {
            LogNewUtils.d("sunxx setCiviTypeBeans null ,adapterCiviType=" + adapterCiviType + ",newBeans=" + newBeans);
        }
    }

    public void setCiviTypeListener(CiviTypeListener civiTypeListener) {
        this.civiTypeListener = civiTypeListener;
    }

    /**
     * Forwards the selected position to the type adapter; ignored before the adapter exists.
     */
    public void setSelectPos(int pos) {
        if (adapterCiviType != null) {
            adapterCiviType.setSelectPos(pos);
        }
    }

    public void initCivi() {
        rvCivi = getView().findViewById(R.id.rv_civi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCivi.setLayoutManager(layoutManager);

        adapterCivi = new CiviAdapter();
        adapterCivi.setIsRecyclable(false);
        adapterCivi.setItemClick((position, view, o) -> {
            CiviEntity civiEntity = (CiviEntity) o;
            if (civiListener != null) {
                // The entity fills both listener arguments.
                civiListener.result(view, civiEntity, civiEntity);
            }
        });
        rvCivi.setAdapter(adapterCivi);
    }

    /**
     * Unlike setCiviTypeBeans, a null list is dropped silently.
     */
    public void setCiviBeans(List<CiviEntity> newBeans, boolean isUpdate) {
        if (adapterCivi != null && newBeans != null) {
            adapterCivi.setBeans(newBeans, isUpdate);
        }
    }

    public void setCiviListener(CiviListener civiListener) {
        this.civiListener = civiListener;
    }


    /**
     * Setup already happens in the constructor, so init has nothing left to do.
     */
    @Override
    public void init() {

    }

}
