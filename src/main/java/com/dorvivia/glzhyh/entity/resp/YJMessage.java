/*
 * Unlike the BaseInfo replies there is no data wrapper: the page count and rows sit at the top
 * level next to the BaseInfo2 fields.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo2;

import java.io.Serializable;
import java.util.List;

/**
 * Paged reply of the warning lists: result/message as in BaseInfo2, the page count as text and the
 * rows of the page.
 */
public class YJMessage extends BaseInfo2 implements Serializable {

    /**
     * Text, so paging code must parse it and cope with null or non-numeric values.
     */
    private String pagecout;
    private List<YJRows> rows;

    public String getPagecout() {
        return pagecout;
    }

    public void setPagecout(String pagecout) {
        this.pagecout = pagecout;
    }

    public List<YJRows> getRows() {
        return rows;
    }

    public void setRows(List<YJRows> rows) {
        this.rows = rows;
    }
}
