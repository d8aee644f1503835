package com.allenex.data.model.query;

import java.io.Serializable;

public class QueryAddBookBean implements Serializable {
}
