package com.allenex.data.model.mine;

import java.io.Serializable;

public class TypeMenu implements Serializable {
}
