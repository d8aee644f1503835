package com.allenex.data.model.mall;

import java.io.Serializable;

public class ShopCartBean implements Serializable {
    private String venders;

    public String getVenders() { return venders; }
    public void setVenders(String venders) { this.venders = venders; }
}
