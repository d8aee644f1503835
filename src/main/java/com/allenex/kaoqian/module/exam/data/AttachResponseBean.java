/*
 * Serializable holder for a single resourceUrl string, null until set; nothing here checks its
 * form.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class AttachResponseBean implements Serializable {
    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
