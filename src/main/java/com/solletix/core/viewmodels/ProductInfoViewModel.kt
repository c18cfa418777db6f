package com.solletix.core.viewmodels

class ProductInfoViewModel
