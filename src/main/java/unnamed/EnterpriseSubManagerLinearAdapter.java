/*
 * Narrows the parent adapter's rows to a fixed subset before handing them on. setData walks the
 * given list, skips null entries and keeps a row only if its view type and its title or id are in
 * the allowed set. Everything else is dropped, including every row of types 2 and 3. The filtered
 * list then goes to the parent's setData, so view creation and binding work as in the parent.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSubManagerLinearAdapter extends EnterpriseManagerLinearAdapter {
    public EnterpriseSubManagerLinearAdapter(Context context) {
        super(context);
        Logger.info("EnterpriseSubManagerLinearAdapter", "EnterpriseSubManagerLinearAdapter");
    }

    @Override
    public void setData(List<TextItem> dataList) {
        List<TextItem> items = new ArrayList<TextItem>();

        for (TextItem dataItem : ResourceUtils.nonNullList(dataList)) {

            if (dataItem == null) {
                continue;
            }

            // The default label is written first, but it only catches types other than 0, 1 and 4,
            // and those rows are not added.
            switch (dataItem.getViewType()) {
                default:
                    break;
                case 1: {

                    // A header is kept only when its title equals one of five resource strings.
                    if (ResourceUtils.getString(2131825921).contentEquals(dataItem.getTitle()) ||
                            ResourceUtils.getString(2131825911).contentEquals(dataItem.getTitle()) ||
                            ResourceUtils.getString(2131828055).contentEquals(dataItem.getTitle()) ||
                            ResourceUtils.getString(2131825931).contentEquals(dataItem.getTitle()) ||
                            ResourceUtils.getString(2131825928).contentEquals(dataItem.getTitle())) {
                        items.add(dataItem);
                    }
                }

                break;

                case 0: {
                    int itemid = (int) dataItem.getItemId();

                    // Type-0 rows are kept for ids 22, 1, 12, 20, 3, 4, 5, 9 and 10; any other id
                    // reaches the inner continue and skips the add. For example, id 9 breaks out
                    // of both inner switches and is added, while id 7 hits continue.
                    if (itemid != 22 && itemid != 1 && itemid != 12 && itemid != 20)
                    {
                        switch (itemid) {
                            case 3:
                            case 4:
                            case 5:
                                break;
                            default:
                                switch (itemid) {
                                    case 9:
                                    case 10:
                                        break;
                                    default:
                                        continue;
                                }
                                break;
                        }
                    }

                    items.add(dataItem);
                }
                break;

                case 4: {

                    // An entrance row is kept only when its title matches one resource string.
                    if (ResourceUtils.getString(2131829422).contentEquals(dataItem.getTitle())) {
                        items.add(dataItem);
                    }
                }
                break;
            }


        }

        // Only the filtered list reaches the parent, so positions and view types refer to the kept
        // rows.
        super.setData(items);
    }
}
