package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.peripheral.Peripheral
import com.welvorix.amazfitwatchface.trex.R

/** The watches a scan has found, one row each (name and address); a tap on a row hands its watch to [onClick]. */
class ScanBluetoothDeviceAdapter(
    private val inflater: LayoutInflater,
    private val recyclerView: RecyclerView,
    private val onClick: (Peripheral) -> Unit
) : RecyclerView.Adapter<ScanBluetoothDeviceAdapter.Holder>() {

    private val devices = ArrayList<Peripheral>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvScanDeviceName)
        val address: TextView = view.findViewById(R.id.tvScanDeviceAddress)
    }

    fun add(peripheral: Peripheral) {
        devices.add(peripheral)
        notifyItemInserted(devices.size - 1)
        recyclerView.scrollToPosition(devices.size - 1)
    }

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_scan_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.name.text = device.name
        holder.address.text = device.address
        holder.itemView.setOnClickListener { onClick(device) }
    }
}
