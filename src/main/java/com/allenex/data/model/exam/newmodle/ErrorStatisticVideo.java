package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ErrorStatisticVideo implements Serializable {
}
