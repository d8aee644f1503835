package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsDelBean implements Serializable {
}
