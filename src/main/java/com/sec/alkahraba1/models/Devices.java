package com.sec.alkahraba1.models;

class Devices {
}
