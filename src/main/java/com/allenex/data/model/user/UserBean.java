package com.allenex.data.model.user;

import java.io.Serializable;

public class UserBean implements Serializable {
}
