package com.allenex.kaoqian.lib.communication.mine;

public class AddressBean {
}
