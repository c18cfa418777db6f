package com.solletix.core.models

class StatusMessage
