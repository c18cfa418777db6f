package com.solletix.core.models.accounts

class Account
