/*
 * Callback for a list of cell information, as CellInfoAdapter forwards it.
 */
package app.wifi;

import java.util.List;

public interface CellInfoListener {
    void onCellInfo(List list);
}
