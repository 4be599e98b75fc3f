/*
 * Shows a list of subscriptions in a RecyclerView and sends each row's modify, cancel and restore
 * actions to the SuscripcionesMVP view. onBindViewHolder styles a row by the subscription's state
 * and fills in the beneficiary, cuotas with the total donated, start date, next payment and
 * amount. It also wires the three buttons to dialog requests on mView. After the view side changes
 * a subscription, replaceItem swaps it into the list and rebinds only that row.
 */
package com.selranor.petshelter.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.mvp.interfaces.SuscripcionesMVP;
import com.selranor.petshelter.utils.Recursos;

import java.util.List;

public class SuscripcionAdapter extends RecyclerView.Adapter<SuscripcionAdapter.SuscripcionHolder> {

    /**
     * Set from the parent in onCreateViewHolder. onBindViewHolder needs it for drawables and
     * strings, which works because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    /**
     * Receives the dialog requests raised by the row buttons, along with the row position and its
     * Suscripcion.
     */
    private SuscripcionesMVP.View mView;
    private List<Suscripcion> suscripcions;

    public SuscripcionAdapter(List<Suscripcion> suscripcions, SuscripcionesMVP.View mView) {
        this.suscripcions = suscripcions;
        this.mView = mView;
    }

    @Override
    public SuscripcionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.suscripcion_item,viewGroup, false);
        return new SuscripcionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuscripcionHolder holder, final int position) {
        // Marked final so that the click listeners below can capture it.
        final Suscripcion suscripcion = suscripcions.get(position);

        // Inactive subscriptions get the cancelled look; active ones get the layout's look back, so
        // a row that showed a cancelled subscription shows it active again after a restore.
        if (!suscripcion.isEstado()){
            holder.item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.panel_base_cancelado));
            holder.modificar.setVisibility(View.GONE);
            holder.anular.setVisibility(View.GONE);
            holder.reanudar.setVisibility(View.VISIBLE);
            holder.str_proximo.setVisibility(View.GONE);
            holder.proximo_pago.setVisibility(View.GONE);
        } else {
            holder.item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.panel_base));
            holder.modificar.setVisibility(View.VISIBLE);
            holder.anular.setVisibility(View.VISIBLE);
            holder.reanudar.setVisibility(View.GONE);
            holder.str_proximo.setVisibility(View.VISIBLE);
            holder.proximo_pago.setVisibility(View.VISIBLE);
        }

        holder.descripcion.setText(suscripcion.getBeneficiario());
        // For example, cuotas 3, moneda EUR and total_donado 30 give "3 (" followed by the
        // cantidad_eur string formatted with 30, then ")".
        holder.cuotas.setText(suscripcion.getCuotas() + " (" + Recursos.getStringByName(mContext,"cantidad_" + suscripcion.getMoneda().toLowerCase(),suscripcion.getTotal_donado()) + ")");
        holder.fecha.setText(suscripcion.getFecha_incio());
        holder.proximo_pago.setText(suscripcion.getProximo_pago());
        holder.cantidad.setText(Recursos.getStringByName(mContext,"cantidad_" + suscripcion.getMoneda().toLowerCase(),suscripcion.getCantidad()));

        // The listeners are set again on every bind, replacing any left from the item that the
        // reused holder showed before. Each listener captures the position and Suscripcion of this
        // bind.
        holder.modificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showUpdateDialog(position, suscripcion);
            }
        });
        holder.anular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showCancelDialog(position, suscripcion);
            }
        });
        holder.reanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showRestoreDialog(position, suscripcion);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports the size of the caller's list as it is now, since the adapter holds that list
        // rather than a copy.
        return suscripcions.size();
    }

    public Suscripcion getItem(int pos) {
        return suscripcions.get(pos);
    }

    /**
     * Writes into the list passed to the constructor, so that list must support set.
     * notifyItemChanged then rebinds only row pos, which reapplies the active or cancelled
     * styling. For example, passing the now-inactive subscription at pos 2 after a cancel turns
     * row 2 to the cancelled panel, with only reanudar shown.
     */
    public void replaceItem(int pos, Suscripcion suscripcion){
        suscripcions.set(pos, suscripcion);
        notifyItemChanged(pos);
    }

    /**
     * The fields are package-private so the generated
     * SuscripcionAdapter$SuscripcionHolder_ViewBinding can assign them during ButterKnife.bind.
     */
    public class SuscripcionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.descripcion)
        TextView descripcion;
        @BindView(R.id.cuotas)
        TextView cuotas;
        @BindView(R.id.proximo_pago)
        TextView proximo_pago;
        @BindView(R.id.cantidad)
        TextView cantidad;
        @BindView(R.id.fecha)
        TextView fecha;
        @BindView(R.id.modificar)
        TextView modificar;
        @BindView(R.id.anular)
        TextView anular;
        @BindView(R.id.reanudar)
        TextView reanudar;
        @BindView(R.id.str_proximo)
        TextView str_proximo;
        @BindView(R.id.item)
        ConstraintLayout item;

        SuscripcionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
