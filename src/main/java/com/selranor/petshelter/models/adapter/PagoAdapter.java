/*
 * Shows a list of payments in a RecyclerView. Each row is inflated from pago_item, and its views
 * are bound through Butter Knife in PagoHolder. onBindViewHolder fills the row with a localized
 * description chosen by the payment type code, the amount formatted for its currency, and the
 * date. The adapter reads the list it was given directly, without copying it.
 */
package com.selranor.petshelter.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.utils.Recursos;
import com.selranor.petshelter.utils.RecyclerItemClickListener;

import java.util.List;

public class PagoAdapter extends RecyclerView.Adapter<PagoAdapter.PagoHolder> {
    private List<Pago> pagos;
    private RecyclerItemClickListener recyclerItemClickListener;
    /**
     * Set from the parent in onCreateViewHolder. Binding relies on it, which works because
     * RecyclerView creates a holder before binding one.
     */
    private Context mContext;

    public PagoAdapter(List<Pago> pagos){
        this.pagos = pagos;
    }

    @Override
    public PagoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext() )
                .inflate(R.layout.pago_item,viewGroup,false);
        return new PagoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PagoHolder pagoHolder, int i) {
        Pago pago = pagos.get(i);
        // A type code other than CM, DO or CA leaves the description as this empty string.
        String descripcion ="";
        switch (pago.getTipo()){
            case "CM":
                descripcion = mContext.getString(R.string.desc_cuota, pago.getNombre());
                break;
            case "DO":
                descripcion = mContext.getString(R.string.desc_donacion, pago.getNombre());
                break;
            case "CA":
                descripcion = mContext.getString(R.string.desc_apadrinamiento,pago.getNombre());
                break;
        }



        pagoHolder.descripcion.setText(descripcion);
        // The amount resource is picked by name from the lowercased currency: moneda EUR looks up
        // cantidad_eur, which is formatted with cantidad.
        pagoHolder.cantidad.setText(Recursos.getStringByName(mContext,"cantidad_" + pago.getMoneda().toLowerCase(),pago.getCantidad()));
        pagoHolder.fecha.setText(pago.getFecha());

    }

    @Override
    public int getItemCount() {
        return  pagos.size();
    }

    public Pago getItem(int pos) {
        return pagos.get(pos);
    }

    /**
     * The fields are package-private so the generated PagoAdapter$PagoHolder_ViewBinding can
     * assign them during ButterKnife.bind.
     */
    public class PagoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.descripcion)
        TextView descripcion;
        @BindView(R.id.fecha)
        TextView fecha;
        @BindView(R.id.cantidad)
        TextView cantidad;

        PagoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
