import UnityInstances


class AnalogInput_Template(UnityInstances.InstanceTemplate):
    pass
