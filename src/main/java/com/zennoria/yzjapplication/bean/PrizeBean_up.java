package com.zennoria.yzjapplication.bean;

public class PrizeBean_up {
}
