/*
 * Stand-in for Toro 2.x's ToroAdapter (not served): a RecyclerView adapter that binds each holder to its
 * item and tells it when its view is attached or detached.
 */
package im.ene.toro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ToroAdapter<VH extends ToroAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected abstract Object getItem(int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(this, getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetachedFromWindow();
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(RecyclerView.Adapter adapter, Object item);

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }

        public void setOnItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
